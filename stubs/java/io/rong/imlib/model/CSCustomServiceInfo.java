// Stand-in for RongCloud IM (io.rong.imlib.model), which can't be had here: who asks the customer service.
package io.rong.imlib.model;

public class CSCustomServiceInfo {
    private String name;
    private String mobileNo;
    private String nickName;

    public static class Builder {
        private final CSCustomServiceInfo info = new CSCustomServiceInfo();

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder mobileNo(String mobileNo) {
            info.mobileNo = mobileNo;
            return this;
        }

        public Builder nickName(String nickName) {
            info.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return info;
        }
    }
}
