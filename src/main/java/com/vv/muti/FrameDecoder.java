package com.vv.muti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

/**
 * Decodes the frames of a GIF (through android.graphics.Movie) into bitmaps of the provider.
 */
public class FrameDecoder {
    /** Time between two frames, in ms, when the GIF is sampled. */
    static final int FRAME_DELAY = 100;

    public interface BitmapProvider {
        Bitmap createBitmap(int width, int height, Bitmap.Config config);

        void releaseBitmap(Bitmap bitmap);

        void putByteArray(byte[] bytes);

        void putIntArray(int[] ints);

        byte[] getByteArray(int size);

        int[] getIntArray(int size);
    }

    private final BitmapProvider provider;
    private byte[] data;
    private Movie movie;

    public FrameDecoder(BitmapProvider provider) {
        this.provider = provider;
    }

    /** False when the bytes are not an image Movie can read. */
    public boolean read(byte[] bytes) {
        clear();
        data = provider.getByteArray(bytes.length);
        System.arraycopy(bytes, 0, data, 0, bytes.length);
        movie = Movie.decodeByteArray(data, 0, data.length);
        return movie != null && movie.width() > 0 && movie.height() > 0;
    }

    public int getFrameCount() {
        return movie == null ? 0 : Math.max(1, movie.duration() / FRAME_DELAY);
    }

    public Bitmap getFrame(int index) {
        Bitmap bitmap = provider.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
        movie.setTime(index * FRAME_DELAY);
        movie.draw(new Canvas(bitmap), 0, 0);
        return bitmap;
    }

    public void releaseFrame(Bitmap bitmap) {
        provider.releaseBitmap(bitmap);
    }

    public void clear() {
        if (data != null)
            provider.putByteArray(data);
        data = null;
        movie = null;
    }
}
