/*
 * A shop's logo, name, province, city and labels, all read only; labels stays null when the reply
 * has none.
 */
package com.yk.jfzn.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺
 */
public class StoreObj implements Serializable {
    private String logo;
    private String name;
    private String province;
    private String city;
    private ArrayList<String> labels;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }
}
