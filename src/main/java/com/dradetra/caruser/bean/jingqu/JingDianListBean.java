/*
 * Carries the spots of one area together with a status code and message; each spot holds a picture
 * address, a name and its introduce text.
 */
package com.dradetra.caruser.bean.jingqu;

import java.util.List;

/**
 * The spots of one scenic area (carOwner/scenicspot/list), each with its spoken guide text.
 */
public class JingDianListBean {

    private String respCode;
    private String respMsg;
    private List<DataBean> data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String scenicSpotName;
        private String introduce;

        public String getImg() {
            return img;
        }

        public String getScenicSpotName() {
            return scenicSpotName;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
