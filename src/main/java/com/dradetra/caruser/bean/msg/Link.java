package com.dradetra.caruser.bean.msg;

/**
 * The object of a link message: the address it opens.
 */
public class Link {
    private String url;

    public String getUrl() {
        return url;
    }
}
