package com.youth.banner.listener;

/**
 * Stand-in of youth banner 1.x (stubs/, README): a tapped slide, by its zero-based position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
