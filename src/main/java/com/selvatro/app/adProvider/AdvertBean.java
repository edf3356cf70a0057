/*
 * Mutable holder that pairs an integer type with image advert data and an IBaseAd; nothing here
 * ties the type value to which of the two references is set.
 */
package com.selvatro.app.adProvider;

import com.selvatro.app.bean.TheAdvertData;

public class AdvertBean {
    private int type;

    private TheAdvertData imageAdvertData;

    private IBaseAd iBaseAd;


    public int getType() {
        return type;
    }

    public TheAdvertData getImageAdvertData() {
        return imageAdvertData;
    }

    public IBaseAd getiBaseAd() {
        return iBaseAd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setiBaseAd(IBaseAd iBaseAd) {
        this.iBaseAd = iBaseAd;
    }

    public void setImageAdvertData(TheAdvertData imageAdvertData) {
        this.imageAdvertData = imageAdvertData;
    }

    /**
     * A bean built this way has type 0 and both references null until the setters run.
     */
    public AdvertBean() {

    }
}
