/*
 * Flat Serializable holder for one business or store detail response. The response code and
 * message sit in the same object as the detail fields, not in a separate envelope. It has only
 * getters and setters, with no validation or conversion: coordinates, times and the collect flag
 * are kept as strings, and each consumer must parse them. Object fields are null and int fields 0
 * until they are set.
 */
package com.dradetra.caruser.bean.home;

import java.io.Serializable;

public class MarketDetailBean implements Serializable {

    private String address;
    /**
     * meter is an int and defaults to 0 when unset, so a real 0 cannot be told apart from a
     * missing value.
     */
    private int meter;
    /**
     * latitude and longitude are strings, so they must be parsed before any numeric use, and the
     * parse can fail on null or malformed text.
     */
    private String latitude;
    private int businessId;
    private int count;
    private String type;
    /**
     * businessStartTime and businessEndTime are stored as given; nothing here checks their format
     * or that the start comes before the end.
     */
    private String businessEndTime;
    private String doorWayImage;
    private String businessStartTime;
    private String storePhone;
    private String respMsg;
    private String storeName;
    /**
     * collect is a String and not a boolean, so callers compare it by value.
     */
    private String collect;
    /**
     * The response status is kept next to the detail data, so callers check respCode on this same
     * object before reading the other fields.
     */
    private String respCode;
    private String longitude;
    /**
     * phone and storePhone are separate fields that are set independently, and neither falls back
     * to the other.
     */
    private String phone;
    /**
     * shopImage and doorWayImage are likewise independent of each other.
     */
    private String shopImage;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getMeter() {
        return meter;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public String getDoorWayImage() {
        return doorWayImage;
    }

    public void setDoorWayImage(String doorWayImage) {
        this.doorWayImage = doorWayImage;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
