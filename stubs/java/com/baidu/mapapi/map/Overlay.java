// Stand-in for the Baidu map SDK (stubs/, README): a thing on the map, with the app's extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
