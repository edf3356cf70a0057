package com.dreamfly;

/**
 * Material of an ad for the app to lay out itself.
 */
public class ImageInfo {
    private int type;
    private String title;
    private String picUrl;
    private int width;
    private int height;
    private String frontcover;
    private String endcard;
    private String cover;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrontcover(String frontcover) {
        this.frontcover = frontcover;
    }

    public void setEndcard(String endcard) {
        this.endcard = endcard;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }
}
