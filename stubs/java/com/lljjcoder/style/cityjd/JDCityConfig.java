// Stand-in for the city picker's JDCityConfig (com.lljjcoder.style.cityjd): the levels to pick (the app
// only asks for province, city and district, which is what the JDCityPicker stand-in does).
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    public enum ShowType {
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    private JDCityConfig() {
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
