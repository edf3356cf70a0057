/*
 * Plays an animated GIF with android.graphics.Movie, decoded from a raw resource given in XML or
 * code, or from a file. onMeasure shrinks the movie to fit the offered size without enlarging it,
 * onLayout centers it, and onDraw picks the frame from elapsed uptime modulo the movie length.
 * Each unpaused draw posts another invalidation while the view counts as visible, so the
 * visibility and screen callbacks both stop and restart the animation loop.
 */
package com.fentalix.adsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.adsdk.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends View {

    /**
     * Factor of at most 1, set in onMeasure and applied to the canvas when drawing.
     */
    public float scale;
    public int scaledWidth;
    public int scaledHeight;

    /**
     * Uptime of the first unpaused draw, where 0 means not started yet.
     */
    public long startTime;
    public Movie movie;

    public int currentTime;

    public float offsetX;
    public float offsetY;

    public boolean visible = true;

    public int gifResource;
    /**
     * Volatile, so a flag set from another thread is seen by the next draw.
     */
    public volatile boolean paused;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movie drawing is done in a software layer, since Movie.draw does not render on
        // hardware-accelerated canvases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GifView, defStyle, -1);
        // -1 marks that no GIF was given in XML, in which case movie stays null until a setter is
        // called.
        gifResource = array.getResourceId(R.styleable.GifView_gif, -1);
        paused = array.getBoolean(R.styleable.GifView_paused, false);

        array.recycle();

        if (gifResource != -1) {
            movie = decodeAndClose(getResources().openRawResource(
                    gifResource));
        }
    }

    /**
     * Decodes synchronously on the caller's thread, then requests layout because the new movie may
     * have a different size.
     */
    public final void setGifResource(final int gifResource) {
        this.gifResource = gifResource;
        this.movie = decodeAndClose(getResources().openRawResource(
                this.gifResource));

        requestLayout();
    }

    public final void setGifFile(final File gifFile) {
        try {
            // Marking the start lets a decoder that resets the stream rewind within the 16384-byte
            // buffer. A missing or unreadable file is printed and the previous movie is kept.
            BufferedInputStream inputStream = new BufferedInputStream(
                    new FileInputStream(gifFile), 16384);
            inputStream.mark(16384);
            movie = decodeAndClose(inputStream);

            requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getGifResource() {
        return this.gifResource;
    }

    /**
     * Closes the stream even when decoding throws, ignoring close errors. A null result leaves the
     * view drawing nothing and measuring to its minimum size.
     */
    private static Movie decodeAndClose(final InputStream stream) {
        try {
            return Movie.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();
                // Pausing leaves startTime in place, so after resuming the animation continues
                // from the elapsed time, including the pause.
                if (startTime == 0) {
                    startTime = now;
                }
                int duration = movie.duration();

                if (duration == 0) {
                    duration = 1000; // Avoid a modulo by zero for movies without a duration.
                }
                // Example: started at 1000 ms, now 3500 ms, duration 1000 gives frame time 500.
                currentTime = (int) ((now - startTime) % duration);
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        }
    }

    /**
     * Requires a non-null movie. The canvas is scaled, so offsets in view pixels are divided by
     * scale: offsetX 20 at scale 0.5 becomes 40 movie units, which lands at 20 pixels.
     */
    public final void drawFrame(final Canvas canvas) {

        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(this.scale, this.scale);
        movie.draw(canvas, offsetX / this.scale, offsetY / this.scale);
        canvas.restore();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleH = 1f;
            float scaleW = 1f;
            // Each axis can only shrink. A movie width of 800 with a limit of 400 gives scaleW 2,
            // and since the larger axis ratio wins, scale becomes 0.5 and the measured width 400.
            // An UNSPECIFIED spec leaves that axis at 1.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }

            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec
                        .getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }

            this.scale = 1f / Math.max(scaleH, scaleW);

            this.scaledWidth = (int) (movieWidth * this.scale);
            this.scaledHeight = (int) (movieHeight * this.scale);
            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled movie, and the offset is negative when the view is smaller than the
        // scaled movie.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
        this.visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        visible = screenState == View.SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        visible = visibility == View.VISIBLE;
        invalidateIfVisible();

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        visible = visibility == View.VISIBLE;
        invalidateIfVisible();
    }

    /**
     * Returning early here breaks the redraw loop from onDraw until a visibility callback
     * invalidates again. On API 16 and later the redraw is synced to the next animation frame.
     */
    public final void invalidateIfVisible() {
        if (!visible) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }
}
