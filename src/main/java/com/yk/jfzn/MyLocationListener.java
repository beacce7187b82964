/*
 * Baidu location callback that writes each fix into static fields of Common. These fields are the
 * full address, a joined province-city-district string and the names of nearby POIs. Country and
 * street are read but not stored.
 */
package com.yk.jfzn;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.yk.jfzn.util.Common;

import java.util.ArrayList;
import java.util.List;

public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        String addr=bdLocation.getAddrStr();    //获取详细地址信息

        String country=bdLocation.getCountry();    //获取国家

        String province=bdLocation.getProvince();    //获取省份

        // A null province makes the joined string start out empty.
        String province_city_district=province==null?"":province;

        String city=bdLocation.getCity();    //获取城市

        String district=bdLocation.getDistrict();    //获取区县

        String street=bdLocation.getStreet();    //获取街道信息
        // Province, city and district are joined with no separator; a missing part is left out.
        province_city_district = province_city_district+(city==null?"":city)+(district==null?"":district);
        RequestService.commonLog("百度当前地址", addr);
        List<Poi> list = bdLocation.getPoiList();
        RequestService.commonLog("百度当前地址列表", new Gson().toJson(list));
        ArrayList<String> add_list = new ArrayList<>();
        // A null POI list leaves add_list empty rather than null, so gps_address_list always
        // receives a list.
        if(list!=null){
            for (Poi poi:list){
                add_list.add(poi.getName());
            }
        }
        RequestService.commonLog("百度当前地址列表add", new Gson().toJson(add_list));
        // All three fields are overwritten on every callback.
        Common.province_city_district =province_city_district;
        Common.gps_address_list =add_list;
        Common.current_address_baidu =addr;
    }
}
