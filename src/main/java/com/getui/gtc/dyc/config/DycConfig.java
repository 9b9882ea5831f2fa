/*
 * Holds the settings for one config fetch: endpoint url, module name, app and client ids, version,
 * file name, refresh interval and a listener. Instances are created only through the nested
 * DycConfigBuilder, which fills in defaults for the file name and the interval. After build, every
 * field can still be changed through the setters, so a built object stays mutable. The reserved
 * field has no builder method and is not copied by the constructor, so it stays null until
 * setReserved is called.
 */
package com.getui.gtc.dyc.config;

public class DycConfig {

    /**
     * Used by the builder as the file name whenever configFileName(...) is not called.
     */
    public static final String DEFAULT_CONFIG_FILE_NAME = "sdkconfig";

    private String url;

    private String moduleName;

    private String appId;

    private String configFileName;

    private String cid;

    private String reserved;

    private String version;

    private long interval;

    private ConfigListener listener;

    /**
     * Copies every builder field except reserved, which the builder does not have.
     */
    private DycConfig(DycConfigBuilder dycConfigBuilder) {
        this.url = dycConfigBuilder.url;
        this.moduleName = dycConfigBuilder.moduleName;
        this.appId = dycConfigBuilder.appId;
        this.configFileName = dycConfigBuilder.configFileName;
        this.cid = dycConfigBuilder.cid;
        this.version = dycConfigBuilder.version;
        this.interval = dycConfigBuilder.interval;
        this.listener = dycConfigBuilder.listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String module) {
        this.moduleName = module;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public ConfigListener getListener() {
        return listener;
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public static class DycConfigBuilder {
        private String url;
        private String moduleName;
        private String appId;
        /**
         * Passing null to configFileName(...) replaces this default with null, because the setter
         * stores whatever it is given.
         */
        private String configFileName = DEFAULT_CONFIG_FILE_NAME;
        private String cid;
        private String version;
        /**
         * The product is computed in int arithmetic and then widened to long: 12 * 3600 * 1000 =
         * 43,200,000, which is well below Integer.MAX_VALUE, so it does not overflow.
         */
        private long interval = 12 * 3600 * 1000;
        private ConfigListener listener;

        public DycConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        public DycConfigBuilder moduleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public DycConfigBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public DycConfigBuilder cid(String cid) {
            this.cid = cid;
            return this;
        }

        public DycConfigBuilder configFileName(String configFileName) {
            this.configFileName = configFileName;
            return this;
        }

        public DycConfigBuilder version(String version) {
            this.version = version;
            return this;
        }

        public DycConfigBuilder interval(long interval) {
            this.interval = interval;
            return this;
        }

        public DycConfigBuilder listener(ConfigListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Performs no validation, so missing fields pass through here; DycFacade.validateConfig
         * checks the required ones before a fetch.
         */
        public DycConfig build() {
            return new DycConfig(this);
        }
    }
}
