// Stand-in for the Baidu location SDK (stubs/, README): gets the fixes of a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
