/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: a plain
 * stand-in for the phone's location. A location: its address parts and the places near it.
 */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String addrStr;
    private final List<Poi> poiList;

    public BDLocation(String country, String province, String city, String district, String street,
                      String addrStr, List<Poi> poiList) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
