// Stand-in for the Baidu location SDK (stubs/, README): what a LocationClient is asked for. The
// interval and whether the address, the description and the places around are wanted shape the
// fixes; the other settings are the device's own business and change nothing here.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;
    boolean needDescribe;
    boolean needPoiList;

    /**
     * Milliseconds between fixes; below 1000 there is one fix only.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needDescribe) {
        this.needDescribe = needDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setOpenGps(boolean openGps) {
    }

    /**
     * The position of the settings is in bd09ll already.
     */
    public void setCoorType(String coorType) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
