/*
 * Wraps one item record from the list response as a video ad. setDouQuanData stores the record and
 * copies its video URL into the inherited videoUri. initVideo later builds a DouQuanVideo from
 * that same record, so setDouQuanData must run first. Pause and resume are forwarded to the
 * inherited media helper.
 */
package com.selvatro.app.advertse.douquan;

import android.content.Context;

import com.selvatro.app.advertse.ad.BaseAd;
import com.selvatro.app.advertse.ad.BaseVideo;
import com.selvatro.app.framework_util.common.MyLog;

public class DouQuanAd extends BaseAd {
    private int clickType;
    private DouQuanBean.Data douQuanData;
    private DouQuanVideo mDouQuanVideo;

    public DouQuanAd(){

    }

    @Override
    public BaseVideo initVideo(Context context) {
        MyLog.e(TAG,"initVideo--- "+douQuanData.toString());
        mDouQuanVideo =new DouQuanVideo(context,douQuanData);
        return mDouQuanVideo;
    }

    public void setDouQuanData(DouQuanBean.Data douQuanData){
        videoUri =douQuanData.dy_video_url;
        this.douQuanData = douQuanData;
    }

    @Override
    public void resumeVideo() {
        youweiMediaHelper.resumeVideo();
    }

    @Override
    public void pauseVideo() {
        youweiMediaHelper.pauseVideo();
    }

    @Override
    public String toString() {
        return "DouQuanAd{" +
                "clickType=" + clickType +
                ", videoUri='" + videoUri + '\'' +
                '}';
    }
}
