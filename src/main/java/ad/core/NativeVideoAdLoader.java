package ad.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT self-rendered video ad, played in a MediaView of the container.
 */
public class NativeVideoAdLoader extends NativeUnifiedAdLoader {

    public NativeVideoAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void bindMedia(Context context) {
        MediaView mediaView = new MediaView(context);
        adContainer.addView(mediaView, new FrameLayout.LayoutParams(-1, -1));
        adData.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true).build(), new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                Logger.log("native->video->" + videoDuration);
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
                Logger.log("native->video->over");
            }

            @Override
            public void onVideoError(AdError error) {
                reportStatus(4001, error.getErrorCode());
            }

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onVideoClicked() {
                adClicked();
            }
        });
    }
}
