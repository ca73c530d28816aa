package com.youth.banner;

/**
 * Stand-in of youth banner 1.x (stubs/, README): the styles and indicator places the app names.
 */
public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CENTER = 6;
}
