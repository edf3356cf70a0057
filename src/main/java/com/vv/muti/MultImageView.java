package com.vv.muti;

import android.content.Context;
import android.graphics.Bitmap;

import ad.core.Logger;
import ad.core.RoundedTouchImageView;

/**
 * Rounded, click-tracking image view that plays a GIF or multi-frame image frame by frame.
 */
public class MultImageView extends RoundedTouchImageView implements Runnable {
    private final FrameDecoder decoder = new FrameDecoder(new SimpleBitmapPool());
    private Bitmap frame;
    private int index;
    private int frameCount;
    private int loops;
    private int played;
    private String key;

    public MultImageView(Context context) {
        super(context);
    }

    /** Image bytes of the ad key; loops is the number of plays, 0 or less for endless. */
    public void setImageData(byte[] data, String key, int loops) {
        stop();
        this.key = key;
        this.loops = loops;
        played = 0;
        index = 0;
        frameCount = decoder.read(data) ? decoder.getFrameCount() : 0;
        if (frameCount > 0)
            showFrame();
    }

    public void start() {
        stop();
        if (frameCount > 1)
            postDelayed(this, FrameDecoder.FRAME_DELAY);
    }

    @Override
    public void run() {
        index++;
        if (index >= frameCount) {
            index = 0;
            played++;
            if (loops > 0 && played >= loops)
                return;
        }
        showFrame();
        postDelayed(this, FrameDecoder.FRAME_DELAY);
    }

    private void showFrame() {
        Bitmap old = frame;
        frame = decoder.getFrame(index);
        setImageBitmap(frame);
        if (old != null)
            decoder.releaseFrame(old);
    }

    private void stop() {
        removeCallbacks(this);
    }

    @Override
    public void clear() {
        stop();
        super.clear();
    }

    /** Stops the animation and frees the frames and the image data. */
    public void release() {
        clear();
        if (frame != null)
            decoder.releaseFrame(frame);
        frame = null;
        frameCount = 0;
        decoder.clear();
        Logger.log("gif-release:" + key);
    }
}
