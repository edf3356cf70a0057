/*
 * Supplies bitmaps and scratch arrays to a frame decoder without any pooling: each request
 * allocates a new object, releasing a bitmap recycles it, and arrays handed back are dropped.
 */
package com.vv.muti;

import android.graphics.Bitmap;

final class SimpleBitmapPool implements FrameDecoder.BitmapProvider {
    SimpleBitmapPool() {
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Returned arrays are discarded here, so later get calls cannot reuse them.
     */
    @Override
    public void putByteArray(byte[] bytes) {
    }

    @Override
    public void putIntArray(int[] ints) {
    }

    @Override
    public byte[] getByteArray(int size) {
        return new byte[size];
    }

    @Override
    public int[] getIntArray(int size) {
        return new int[size];
    }
}
