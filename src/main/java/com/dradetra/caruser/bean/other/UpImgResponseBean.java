package com.dradetra.caruser.bean.other;

/**
 * Reply to an image upload (UserImage): image is the address the picture is served at.
 */
public class UpImgResponseBean {

    private String respCode;
    private String respMsg;
    private String image;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public String getImage() {
        return image;
    }
}
