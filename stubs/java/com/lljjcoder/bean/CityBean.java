// Stand-in for the city picker's CityBean (com.lljjcoder.bean), as the app's build of it has it: a city of
// the backend's Common/district answer with its districts ("county").
package com.lljjcoder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CityBean implements Serializable {

    private String id;
    private String name;
    private String shortname;
    private ArrayList<DistrictBean> county = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortname() {
        return shortname;
    }

    public ArrayList<DistrictBean> getCounty() {
        return county;
    }

    public void setCounty(ArrayList<DistrictBean> county) {
        this.county = county;
    }
}
