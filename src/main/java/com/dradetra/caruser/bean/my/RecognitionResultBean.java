package com.dradetra.caruser.bean.my;

/**
 * Answer of the VIN recognition (BaiduOCRService); the app reads none of its members.
 */
public class RecognitionResultBean {
}
