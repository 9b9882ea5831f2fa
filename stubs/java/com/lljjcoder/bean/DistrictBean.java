// Stand-in for the city picker's DistrictBean (com.lljjcoder.bean): a district of the backend's
// Common/district answer.
package com.lljjcoder.bean;

import java.io.Serializable;

public class DistrictBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
