// Stand-in for the Baidu map SDK (stubs/, README): what makes an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
