// Stand-in for the city picker's ProvinceBean (com.lljjcoder.bean), as the app's build of it has it: a
// region of the backend's Common/district answer (parsed by Gson) with its cities.
package com.lljjcoder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceBean implements Serializable {

    private String id;
    private String name;
    private String shortname;
    private String area_id;
    private String area_code;
    private ArrayList<CityBean> city = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortname() {
        return shortname;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public ArrayList<CityBean> getCity() {
        return city;
    }
}
