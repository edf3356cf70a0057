/*
 * Runs a rewarded video through RewardVideoAD behind BaseRewardAd. prepare stores the tracking
 * URLs and, when given an Activity and a non-blank adTag, calls loadAd. loadAd builds the ad with
 * a listener and starts loading. The listener tracks the loaded state, updates viewBinder, sends
 * the impression and click trackers at most once each, and turns SDK events into
 * adView.reportEvent codes: 2000 for expose, 2100 for reward, 3000 for click and 5000 for close.
 * show plays the video only while it is valid and otherwise reports 4003.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RelativeLayout;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAd2 extends BaseRewardAd {
    /**
     * Set by onADLoad and required by showRewardVideo. Nothing in this class sets it back to
     * false.
     */
    private boolean loaded;
    private RewardVideoAD rewardVideo;
    @Override
    public void loadAd() {

    }
    public RewardVideoAd2(String unitId, String taskId,int taskIndex){
        super(unitId,taskId,taskIndex);
    }

    @Override
    public void reportStatus(int status,int retryCount){
        this.adView.reportEvent(status, retryCount,null);
    }

    /**
     * Each call replaces rewardVideo. loadAD runs asynchronously, and the results arrive later
     * through the listener methods.
     */
    public void loadAd(final Activity activity,String unitId){
        rewardVideo =  new RewardVideoAD(activity, unitId
                , new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    Log.i("req", "rewardVideo->loadok");
                    loaded=true;
                    // Reads viewBinder once into a local so that the null check and the call use
                    // the same object.
                    final AdViewBinder binder = viewBinder;
                    if (binder != null) {
                        final String adMessage = Messages.AD_MESSAGE;
                        binder.attach(adView, adMessage);
                    }
                }
                @Override
                public void onVideoCached() {
                }
                @Override
                public void onADShow() {
                    Log.i("req", "rewardVideo->show");
                }
                @Override
                public void onADExpose() {
                    Log.i("req", "rewardVideo->Expose");
                    try {
                        // adConfig.impressionReported marks the impression as reported. While it stays true,
                        // the impression URLs and event 2000 are not sent again.
                        if (adConfig != null && !adConfig.impressionReported) {
                            adConfig.impressionReported = true;
                            ErrorReporter.getInstance().report(adView.getContext(), adConfig.impressionUrls, 111,"",1,null);
                            adView.reportEvent(2000, 0,null);
                        }
                    } catch (Exception ex) {
                    }
                }
                @Override
                public void onReward(Map<String, Object> map) {
                    Log.i("req", "rewardVideo->reward");
                    String transId = "";
                    try {
                        // transId stays "" when the map is null or has no such key. A value that
                        // is not a String throws inside the try, the exception is swallowed, and
                        // the 2100 event is then not sent.
                        if (map!=null&&map.containsKey("transId")) {
                            transId = (String) map.get("transId");
                        }
                        adView.reportEvent(2100,0,null,transId);
                    }catch (Exception ex){
                    }
                }
                @Override
                public void onADClick() {
                    Log.i("req", "rewardVideo->click");
                    try{
                        // adConfig.clickReported works the same way for clicks. The click URLs, the
                        // cached "jump" flag and event 3000 go out only while it is false.
                        if(adConfig!=null&&!adConfig.clickReported) {
                            adConfig.clickReported = true;
                            ErrorReporter.getInstance().report(adView.getContext(), adConfig.clickUrls, 126,"",1,null);
                            ObjectFileCache.getInstance().cacheAd(contextRef.get(), "jump", Boolean.valueOf(true));
                            adView.reportEvent(3000, 0,null);
                        }
                    }catch(Exception ex){
                        Logger.log(ex.getMessage());
                    }
                }
                @Override
                public void onVideoComplete() {
                }
                @Override
                public void onADClose() {
                    Log.i("req", "rewardVideo->close");
                    try {
                        // Close goes out through reportFailure as state 5000 with code 0. That
                        // method only forwards to adView.reportEvent.
                        reportFailure(5000, 0);
                    } catch (Exception ex) {
                        Logger.log(ex.getMessage());
                    }
                }
                @Override
                public void onError(AdError adError) {
                    // A load error only changes the binder's message; no reportEvent code is sent
                    // from here.
                    if(adError!=null){
                        Log.i("req", "->onError:" + adError.getErrorCode());
                        Logger.log("->onError:"+adError.getErrorCode()+","+adError.getErrorMsg());
                    }
                    final AdViewBinder binder = viewBinder;
                    if (binder != null) {
                        final String adMessage = Messages.AD_MESSAGE;
                        binder.setMessage(adMessage);
                    }
                }
            });
            rewardVideo.loadAD();
            Log.i("req", "rewardVideo->load");
    }
    @Override
    public void show(Context activity){
        // rewardVideo is null when prepare never reached loadAd, because the context was not an
        // Activity or the id was blank. That case reports 4003 with code 1.
        if (rewardVideo!=null) {
            showRewardVideo();
        } else {
            Log.i("req", "show->rewardVideo->Invalid");
            reportFailure(4003, 1);
        }
    }

    void showRewardVideo() {
        Log.i("req", "show->rewardVideo->" + loaded);
        // Leaves a 1000 ms margin before expiry. With an expiry of 500000 and elapsedRealtime
        // 499500, 499500 < 499000 is false, so the video is not shown and 4003 is reported.
        if (loaded&&!rewardVideo.hasShown()&&(SystemClock.elapsedRealtime() < (rewardVideo.getExpireTimestamp() - 1000))) {
            Log.i("req", "rewardVideo->show");
            rewardVideo.showAD();
        } else {
            try {
                reportFailure(4003, 1);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void prepare(Context activity, String[] impressionUrls, String[] clickUrls, int version, RelativeLayout relativeLayout) {
        Log.i("req", "rewardVideo:" + activity);
        adConfig.impressionUrls = impressionUrls;
        adConfig.clickUrls = clickUrls;
        context = activity;
        if (activity instanceof Activity) {
            Activity act = (Activity) activity;
            // The unit id is adConfig.adTag with spaces removed. An empty result stops loading and
            // only sets the binder message.
            String adunitid = adConfig.adTag.replace(" ", "");
            if (adunitid.length() == 0) {
                Log.i("req", "rewardVideo->adunitid->none");
                final AdViewBinder binder = viewBinder;
                if (binder != null) {
                    final String adMessage = Messages.AD_MESSAGE;
                    binder.setMessage(adMessage);
                }
                return;
            }
            loadAd(act, adunitid);
        } else {
            Log.i("req", "rewardVideo:context->not->activity");
            final AdViewBinder binder = viewBinder;
            if (binder != null) {
                final String adMessage = Messages.AD_MESSAGE;
                binder.setMessage(adMessage);
            }
        }
    }
    public void reportFailure(int state,int code){
        adView.reportEvent(state,code,null);
    }
}
