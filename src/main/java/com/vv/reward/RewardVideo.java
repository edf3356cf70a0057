/*
 * Full-screen activity that loads and shows a rewarded ad. onCreate reads an AdConfig2 and an ad
 * unit id from the intent, shows a spinner and starts loading through an AdContainerView; each
 * result code from the ad callback goes through handleAdEvent, which swaps the spinner for the ad
 * view, forwards events to the static RewardListener and finishes on terminal codes. Back is
 * blocked until a reward code arrives. Screen on and off broadcasts re-run onResume and onPause,
 * which forward to the ad view once it is shown.
 */
package com.vv.reward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ad.core.AdConfig2;
import ad.core.AdContainerView;
import ad.core.AdManager3;

import com.dreamfly.AdViewData;
import com.vv.show.XXListener;

import java.io.Serializable;

public final class RewardVideo extends Activity {
    private ScreenReceiver2 screenReceiver;
    AdContainerView adView;
    /**
     * Static, so it outlives the activity and must be set before it starts; it is cleared after a
     * terminal error or close, so those callbacks reach it at most once.
     */
    public static RewardListener listener;
    ProgressBar loadingBar;
    RelativeLayout container;
    public static void setListener(RewardListener listener) {
        RewardVideo.listener = listener;
    }

    private void registerScreenReceiver() {
        screenReceiver = new ScreenReceiver2();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Calls the activity's own lifecycle methods, so the ad view is also paused and resumed with
     * screen off and on.
     */
    class ScreenReceiver2 extends BroadcastReceiver {
        String screenOnAction = Intent.ACTION_SCREEN_ON;
        String screenOffAction = Intent.ACTION_SCREEN_OFF;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (screenOnAction.equals(intent.getAction())) {
                onResume();
            } else if (screenOffAction.equals(intent.getAction())) {
                onPause();
            }
        }
    }

    /**
     * Does nothing when no spinner is shown, so it can be called repeatedly.
     */
    public void removeLoading() {
        if (loadingBar != null) {
            container.removeView(loadingBar);
            loadingBar = null;
        }
    }

    /**
     * Code 1000 adds the ad view, 2000 maps to onShown, 2100 to onReward, 3000 to onLoaded; 400 to
     * 403 report an error but stay open, 4000 to 4999 report, drop the listener and finish, 5000
     * and above close and finish. Codes outside these, such as 404 or 1500, are ignored.
     */
    void handleAdEvent(int what, AdViewData xvd, String obj) {
        if (what == 1000) {
            removeLoading();
            xvd.showImpr(RewardVideo.this);
            // This field, unlike the local view in onCreate, is what onPause and onResume use, so
            // forwarding only starts after code 1000.
            this.adView = (AdContainerView) xvd.getAdView();
            this.container.addView(this.adView);
        } else if (what == 2000) {
            if (listener != null) {
                listener.onShown();
            }
        } else if (what == 2100) {
            // Closing is allowed before the listener runs, so a throwing listener does not leave
            // back blocked.
            this.canClose = true;
            if (listener != null)
                listener.onReward(obj);
        } else if (what == 3000) {
            if (listener != null) {
                listener.onLoaded();
            }
        } else if (what >= 400 && what <= 403) {
            if (listener != null) {
                listener.onError(what);
            }
        } else if (what >= 4000 && what < 5000) {
            if (listener != null) {
                listener.onError(what);
                listener = null;
            }
            finish();
        } else if (what >= 5000) {
            if (listener != null) {
                listener.onClosed();
                listener = null;
            }
            finish();
        }
    }


    /**
     * False until code 2100; onKeyDown reads it.
     */
    boolean canClose;

    public void showLoading(Context context) {
        // Clearing first keeps at most one spinner in the container.
        removeLoading();
        loadingBar = new ProgressBar(context);
        loadingBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingBar.setLayoutParams(params);
        container.addView(loadingBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canClose = false;
        registerScreenReceiver();
        container = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);
        Intent intent = getIntent();
        AdConfig2 cfg = null;
        String aid = null;
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("adPos");
            if (obj != null)
                cfg = (AdConfig2) obj;
            aid = intent.getStringExtra("adunitid");
        }

        // Without a config or a non-empty id the activity stays on a black screen with no ad and
        // no listener callback.
        if (cfg == null || aid == null || aid.length() <= 0)
            return;
        showLoading(this);
        AdContainerView adView = AdManager3.getInstance().createAdView((Context) this, (ViewGroup) null, 6);
        adView.setCallback(new XXListener() {
            @Override
            public void completeHandle(int what, int subCode, AdViewData xvd, String obj) {
                handleAdEvent(what, xvd, obj);
            }
        });
        // Results come back through the callback above into handleAdEvent.
        adView.loadAd(this, aid, cfg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate before its early return, so it exists here
        // whenever onCreate ran.
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are swallowed without reaching super until a reward arrives; after that
        // they finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (canClose) {
                finish();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface RewardListener {
        void onShown();

        void onLoaded();

        void onReward(String zone);

        void onClosed();

        void onError(int errCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adView stays null until code 1000, so there is nothing to forward before the ad is
        // shown.
        if (this.adView != null)
            this.adView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null)
            this.adView.resumeAd();
    }
}
