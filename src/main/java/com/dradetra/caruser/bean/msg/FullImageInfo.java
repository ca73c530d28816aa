package com.dradetra.caruser.bean.msg;

/**
 * The picture FullImageActivity shows, with the place and size of the bubble it was opened from.
 */
public class FullImageInfo {
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private String imageUrl;

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
