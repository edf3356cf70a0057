/*
 * FrameLayout that builds a TextureView at construction, keeps it behind any other children, and
 * scales video content to cover it with center cropping. Both constructors call initView, which
 * runs setupTextureView with no texture, so a new SurfaceTexture is created and attached. A layout
 * listener reapplies adjustTransform whenever the view is laid out and both video dimensions are
 * non-zero. The TextureView's surface listener forwards every event to the adapter set through
 * setSurfaceTextureListener.
 */
package com.vv.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PlayTextureView extends FrameLayout {
    private TextureView textureView;

    private SurfaceTexture surfaceTexture;

    /**
     * Video size in pixels used for cropping; while either value is 0, the layout listener leaves
     * the transform untouched, which also avoids dividing by zero in adjustTransform.
     */
    private int videoWidth;
    private int videoHeight;

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Applied to a point, preScale first undoes the TextureView's default stretch to the content's
     * own size, preTranslate centers that in the view, and postScale about the view center
     * enlarges it by the larger fit ratio so it covers the view. For example, a 1080x1920 view
     * with 1920x1080 video gives ratios 0.5625 and 1.78, so the video is drawn about 3413x1920 and
     * its sides are cropped.
     */
    private void adjustTransform(float targetWidth, float targetHeight,
                                 float contentWidth, float contentHeight) {
        Matrix matrix = new Matrix();
        float scaleX = targetWidth / contentWidth;
        float scaleY = targetHeight / contentHeight;
        float maxScale = Math.max(scaleX, scaleY);
        matrix.preTranslate(
                (targetWidth - contentWidth) / 2,
                (targetHeight - contentHeight) / 2
        );
        matrix.preScale(contentWidth / targetWidth, contentHeight / targetHeight);
        matrix.postScale(maxScale, maxScale, targetWidth / 2, targetHeight / 2);

        textureView.setTransform(matrix);
        // postInvalidate requests a redraw so the new matrix is shown.
        textureView.postInvalidate();
    }

    private void setupTextureView(SurfaceTexture st) {
        //  初始化TextureView
        textureView = new TextureView(getContext());

        //  设置视频适应屏幕
        textureView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // 监听TextureView的布局变化
        textureView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (videoWidth != 0 && videoHeight != 0) {
                    adjustTransform(textureView.getWidth(), textureView.getHeight(),
                            videoWidth, videoHeight);
                }
            }
        });

        //设置SurfaceTexture
        surfaceTexture = st == null ? createSurfaceTexture() : st;
        // The field keeps this texture so getSurfaceTexture returns the one the TextureView uses;
        // since initView passes null, it comes from createSurfaceTexture.
        textureView.setSurfaceTexture(surfaceTexture);

        // The adapter may be set after construction; events that arrive while it is null are
        // dropped.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (listener != null) {
                    listener.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (listener != null) {
                    return listener.onSurfaceTextureDestroyed(surface);
                }
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (listener != null) {
                    listener.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                if (listener != null) {
                    listener.onSurfaceTextureUpdated(surface);
                }
            }
        });
        // 将TextureView添加到布局的头部（确保它在底层）
        addView(textureView, 0);
    }

    private void initView() {
        setupTextureView(null);
    }

    /**
     * Generates one GL texture name, wraps it in a SurfaceTexture and detaches it from the current
     * GL context, so a consumer can later attach it to its own context.
     */
    public SurfaceTexture createSurfaceTexture() {
        // 创建OpenGL纹理ID
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];

        // 创建SurfaceTexture
        SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);

        // 将SurfaceTexture从当前GL上下文分离
        surfaceTexture.detachFromGLContext();

        return surfaceTexture;
    }

    /**
     * Returns the SurfaceTexture created during construction and set on the TextureView.
     */
    public SurfaceTexture getSurfaceTexture() {

        if (surfaceTexture != null) {
            return surfaceTexture;
        }
        return null;
    }

    private SurfaceTextureListenerAdapter listener;

    public void setSurfaceTextureListener(SurfaceTextureListenerAdapter listener) {
        this.listener = listener;
    }

    // 监听SurfaceTexture状态变化的适配器
    public static abstract class SurfaceTextureListenerAdapter implements TextureView.SurfaceTextureListener {
        /**
         * All four callbacks stay abstract, so a subclass must implement each one.
         */
        @Override
        public abstract void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);

        @Override
        public abstract boolean onSurfaceTextureDestroyed(SurfaceTexture surface);

        @Override
        public abstract void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height);

        @Override
        public abstract void onSurfaceTextureUpdated(SurfaceTexture surface);
    }
}
