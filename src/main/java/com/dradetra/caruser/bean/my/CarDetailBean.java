/*
 * Holds the details of one user car together with a response code and message, as plain mutable
 * fields that each have one getter and one setter and no logic of their own. Each getter returns
 * exactly the last value its setter stored, and a field that was never set reads null or 0.
 */
package com.dradetra.caruser.bean.my;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes the stream ID from
 * the class shape. Adding, removing or retyping a field changes that ID, and instances serialized
 * before the change can then no longer be read back.
 */
public class CarDetailBean implements Serializable {

    private String engineNo;
    private String name;
    private String roadHaul;
    private String drivingLicense;
    /**
     * respMsg and respCode sit in the same object as the car fields, so one instance carries both
     * the outcome of a request and the car data; both are Strings and start as null.
     */
    private String respMsg;
    /**
     * isHaveObd and userCarId are primitive ints, so an instance that never had them set reports 0
     * rather than null, and a caller cannot tell an unset value from a real 0.
     */
    private int isHaveObd;
    private int userCarId;
    private String guaranteeSlipNo;
    private String logo;
    private String registerTime;
    private String carNo;
    private String licenseTime;
    private String vinNo;
    private String respCode;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getLicenseTime() {
        return licenseTime;
    }

    public void setLicenseTime(String licenseTime) {
        this.licenseTime = licenseTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public int getUserCarId() {
        return userCarId;
    }

    public void setUserCarId(int userCarId) {
        this.userCarId = userCarId;
    }

    public int getIsHaveObd() {
        return isHaveObd;
    }

    public void setIsHaveObd(int isHaveObd) {
        this.isHaveObd = isHaveObd;
    }

    public String getRoadHaul() {
        return roadHaul;
    }

    public void setRoadHaul(String roadHaul) {
        this.roadHaul = roadHaul;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuaranteeSlipNo() {
        return guaranteeSlipNo;
    }

    public void setGuaranteeSlipNo(String guaranteeSlipNo) {
        this.guaranteeSlipNo = guaranteeSlipNo;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
