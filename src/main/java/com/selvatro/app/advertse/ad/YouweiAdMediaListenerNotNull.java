/*
 * Null-object wrapper: each callback forwards to the wrapped listener only when one is set, so
 * callers fire events without null checks. YouweiMediaHelper keeps one of these and swaps the
 * inner listener through setYouweiAdMediaListener, so a host can attach, replace or clear its
 * listener while the wrapper reference itself stays non-null.
 */
package com.selvatro.app.advertse.ad;

public class YouweiAdMediaListenerNotNull implements YouweiAdMediaListener {

    /**
     * Null is allowed here and through the setter; every callback then does nothing.
     */
    private YouweiAdMediaListener youweiAdMediaListener = null;
    public YouweiAdMediaListenerNotNull(YouweiAdMediaListener youweiAdMediaListener){
        this.youweiAdMediaListener = youweiAdMediaListener;
    }

    /**
     * Replaces the target in place, so code already holding this wrapper sees the new listener on
     * its next event.
     */
    public void setYouweiAdMediaListener(YouweiAdMediaListener youweiAdMediaListener) {

        this.youweiAdMediaListener = youweiAdMediaListener;
    }

    @Override
    public void onAdClicked() {
        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onAdShow();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onVideoPlayStart();
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onVideoPlayPause();
        }
    }

    @Override
    public void onVideoPlayResume() {

        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onVideoPlayResume();
        }
    }

    @Override
    public void onVideoStop() {

        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onVideoStop();
        }
    }

    @Override
    public void onVoideComplete() {
        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onVoideComplete();
        }
    }

    @Override
    public void onVideoError() {

        if (youweiAdMediaListener!=null){
            youweiAdMediaListener.onVideoError();
        }
    }
}
