// Stand-in for the Baidu location SDK (stubs/, README): a fix of the LocationClient stand-in. What the
// fix does not know (city code, street number, indoor building and floor) is null, as on a device.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    String time;
    String locationId;
    double latitude;
    double longitude;
    String addrStr;
    String country;
    String countryCode;
    String city;
    String district;
    String street;
    String locationDescribe;
    List<Poi> poiList;

    public String getTime() {
        return time;
    }

    public String getLocationID() {
        return locationId;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The accuracy in metres.
     */
    public float getRadius() {
        return 30;
    }

    /**
     * The heading in degrees; a network fix has none.
     */
    public float getDirection() {
        return 0;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return null;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getFloor() {
        return null;
    }
}
