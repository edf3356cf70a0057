/*
 * Plays an animated GIF decoded into an android.graphics.Movie, shrunk to fit the measure spec and
 * centred in the view, and records tap coordinates for an attached ad's URLs. onMeasure picks a
 * uniform scale and the scaled size, onLayout turns that size into centring offsets, and onDraw
 * derives the frame time from the uptime clock and schedules the next redraw, so the animation is
 * a self-sustaining redraw loop while not paused. The visibility and screen callbacks keep the
 * visible flag that gates that loop. dispatchTouchEvent records down and up positions and, for a
 * tap without a drag, fills them into the AdInfo2 URLs before normal dispatch.
 */
package com.vv.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import ad.core.AdInfo2;
import ad.core.ClickUrlUtil;
import ad.core.Logger;

import com.vv.mylibrary.R;

public class GifMovieView extends View {

    /**
     * Null until a resource, byte array or Movie is supplied; onDraw and onMeasure check it, and
     * drawFrame relies on onDraw having done so.
     */
    private Movie movie;

    /**
     * Uptime in ms that corresponds to movie time 0; 0 means the clock has not started yet, and
     * setPaused shifts it so playback resumes from the paused frame.
     */
    private long startTime;

    /**
     * Position in ms within one loop, passed to Movie.setTime; written by updateFrameTime while
     * playing or by setMovieTime.
     */
    private int movieTime = 0;

    private int resId;
    /**
     * When true, onDraw keeps drawing the current frame but neither advances time nor schedules
     * another redraw.
     */
    private volatile boolean paused = false;

    // 居中绘制时的x偏移
    private float offsetX;
    // 居中绘制时的y偏移
    private float offsetY;
    /**
     * Movie size after scaling, set in onMeasure and read by onLayout, which runs after measuring
     * in a layout pass.
     */
    private int scaledWidth;
    private int scaledHeight;
    // 缩放因子
    private float scale;

    /**
     * Gates scheduleRedraw so the frame loop stops while the view, its window or the screen is not
     * showing.
     */
    private boolean visible = true;

    public GifMovieView(Context context) {
        this(context, null);
    }

    public GifMovieView(Context context, AttributeSet attrs) {
        // Falls back to the gifMoviewViewStyle theme attribute for default attribute values.
        this(context, attrs, R.attr.gifMoviewViewStyle);
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(final Context context, final AttributeSet attrs,
                      final int defStyle) {

        // Uses a software layer on API 11 and later, where hardware acceleration exists, so Movie
        // drawing goes through a software canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // 从定义的属性中获等gif的Id
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GifMoviewView, defStyle,
                R.style.Widget_GifMoviewView);
        // -1 marks a missing gif attribute, which skips decoding below.
        resId = a.getResourceId(R.styleable.GifMoviewView_gif,
                -1);
        paused = a.getBoolean(
                R.styleable.GifMoviewView_paused, false);
        a.recycle();

        // 获取Movie对象
        if (resId != -1) {
            movie = decodeRawMovie(resId);
        }

    }

    // 绘制帧
    private void drawFrame(final Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        // Canvas coordinates are multiplied by scale after this, so the offsets are divided by it:
        // view 400 wide, scaledWidth 200, scale 0.5 gives offsetX 100, drawn at 200 movie units,
        // which lands at 100 px.
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    // 更新帧时间
    private void updateFrameTime() {
        final long time = SystemClock.uptimeMillis();
        // The first call after startTime is 0 pins frame time 0 to now.
        if (startTime == 0L) {// 初始化，设置初始时间
            startTime = time;
        }
        int duration = movie.duration();
        // A duration of 0 would make the modulo below divide by zero, so one second is used
        // instead.
        if (duration == 0) {
            duration = 1000;
        }
        // Loops the animation: startTime 1000, time 3500, duration 1000 gives movieTime 500.
        movieTime = (int) ((time - startTime) % duration);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateFrameTime();
                drawFrame(canvas);
                // Requests the next frame, so onDraw keeps calling itself until paused, hidden or
                // the screen turns off.
                scheduleRedraw();
            } else {
                drawFrame(canvas);
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left,
                            final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled movie: width 500 and scaledWidth 300 give offsetX 100.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        int measureWidthSize = 0;
        int measureHeightSize = 0;
        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();
            float scaleW = 1f;
            // An UNSPECIFIED spec imposes no limit, so that axis keeps scale 1.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    // How much the movie must shrink on this axis: 800 wide in 400 gives scaleW 2.
                    scaleW = (float) movieWidth / (float) maximumWidth;
                }
            }
            float scaleH = 1f;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumHeight = MeasureSpec
                        .getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) movieHeight / (float) maximumHeight;
                }
            }
            // The larger shrink factor wins so both axes fit with aspect ratio kept: scaleW 2 and
            // scaleH 1.5 give scale 0.5; both factors are at least 1, so the movie is never
            // enlarged.
            scale = 1f / Math.max(scaleW, scaleH);

            scaledWidth = (int) (movieWidth * scale);
            scaledHeight = (int) (movieHeight * scale);
            // The measured size is the scaled movie size whatever the spec mode.
            measureWidthSize = scaledWidth;
            measureHeightSize = scaledHeight;
        } else {
            measureWidthSize = getSuggestedMinimumWidth();
            measureHeightSize = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(measureWidthSize, measureHeightSize);
    }

    @Override
    public void onScreenStateChanged(final int screenState) {
        super.onScreenStateChanged(screenState);
        visible = screenState == SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @Override
    protected void onVisibilityChanged(final View changedView,
                                       final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();

    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();
    }

    private void scheduleRedraw() {
        // Nothing is posted while hidden; the visibility callbacks call this again when the view
        // shows, restarting the loop.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and later the redraw is timed to the next animation frame; older
                // releases fall back to invalidate.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    public void setByteData(byte[] data) {
        // requestLayout makes onMeasure recompute scale and size for the new movie.
        movie = Movie.decodeByteArray(data,0,data.length);
        requestLayout();
    }


    // 设置指定Id的Gif
    public void setMovieResource(final int resId) {
        this.resId = resId;
        movie = decodeRawMovie(this.resId);
        requestLayout();
    }

    /**
     * The stream is closed in finally even when decoding throws; a failing close is ignored.
     */
    private Movie decodeRawMovie(final int id) {
        final InputStream is = getResources().openRawResource(id);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setMovie(final Movie movie) {
        this.movie = movie;
        requestLayout();
    }


    /**
     * While playing, the next onDraw overwrites this value from the clock, so it only holds while
     * paused.
     */
    public void setMovieTime(final int time) {
        movieTime = time;
        invalidate();
    }

    public void setPaused(final boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Moves the start back by the shown position so playback continues: paused at 700 and
            // resumed at uptime 10000 gives startTime 9300 and next frame time 700.
            startTime = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    public Movie getMovie() {
        return this.movie;
    }

    /**
     * Becoming clickable makes the view consume the down event, so it keeps receiving the move and
     * up events this class inspects.
     */
    public void setParam(AdInfo2 param) {
        this.param = param;
        moved = false;
        setClickable(true);
    }

    AdInfo2 param;
    /**
     * Touch positions in view-local pixels, truncated to int.
     */
    int downX;
    int downY;
    int upX;
    int upY;

    /**
     * Set once a move strays more than 50 px on either axis from the down point; reset on each
     * down and by setParam.
     */
    private boolean moved;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                if (Math.abs(downY - moveY) > 50 || Math.abs(moveY - downY) > 50 ||
                        Math.abs(downX - moveX) > 50 || Math.abs(moveX - downX) > 50) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a tap, with no drag since the down event, fills the ad URLs.
                if (!moved) {
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    try {
                        // landingUrl and downloadUrl are rewritten only when non-empty;
                        // clickTrackers is always passed through fillClickPosition.
                        if (param != null) {
                            // 将点击坐标填入点击相关的地址
                            param.clickTrackers = ClickUrlUtil.getInstance().fillClickPosition(param.clickTrackers, downX, downY, upX, upY);
                            // the click trackers, landingUrl and downloadUrl are replaced by the
                            // filled strings.
                            if (param.landingUrl != null && param.landingUrl.length() > 0)
                                param.landingUrl = ClickUrlUtil.getInstance().replaceMacros(param.landingUrl, downX, downY, upX, upY);
                            if (param.downloadUrl != null && param.downloadUrl.length() > 0)
                                param.downloadUrl = ClickUrlUtil.getInstance().replaceMacros(param.downloadUrl, downX, downY, upX, upY);
                        }
                    } catch (Exception e) {
                        // A failure while filling is only logged and the event is still dispatched
                        // below.
                        Logger.log(e.getMessage());
                    }
                }
                break;
        }
        // The event always reaches super, so click handling run from this up event sees the URLs
        // already filled.
        return super.dispatchTouchEvent(event);
    }
}
