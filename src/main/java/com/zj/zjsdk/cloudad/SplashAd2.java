/*
 * Adapts a cloudcode SplashAdView to the BaseSplashAd contract. The constructor creates the view
 * with a splash slot for posId and registers this object as its load and interaction listener.
 * fetchAndShowIn or showAd then adds the view to the caller's container and starts loading. SDK
 * callbacks go to the base class: jump to onZjAdDismissed, onTimeOver to onZjAdTickOver, and the
 * rest to the matching onZjAd* methods. checkAndRequestPermission and hasAllPermissionsGranted
 * share request code 1024: the first asks for missing permissions and the second checks the result
 * for that code.
 */
package com.zj.zjsdk.cloudad;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.SplashAdView;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.base.BaseSplashAd;

import java.util.ArrayList;
import java.util.List;

public final class SplashAd2 extends BaseSplashAd implements AdLoadListener, SplashAdView.SplashAdInteractListener {

    private SplashAdView splashAdView;

    View splashView;
    boolean splashShown = false;

    public SplashAd2(Activity activity, ZjSplashAdListener adListener, String posId, int fetchDelay) {
        super(activity, adListener, posId, fetchDelay);

        this.splashAdView = new SplashAdView(activity);
        splashAdView.setAdLoadListener(this);
        splashAdView.setAdInteractListener(this);

        AdSlot adSlot = new AdSlot.Builder()
                .slotId(posId)
                .slotType(AdSlotType.SPLASH)
                .build();
        splashAdView.setAdSlot(adSlot);
    }

    @Override
    public boolean checkAndRequestPermission() {
        // Each of three runtime permissions that is not granted is collected here; if none is
        // missing, true is returned and no request is made.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            return true;
        }

        String[] requestPermissions = new String[lackedPermission.size()];
        lackedPermission.toArray(requestPermissions);
        // Code 1024 must match the one hasAllPermissionsGranted checks; false tells the caller to
        // wait for the permission result before going on.
        getActivity().requestPermissions(requestPermissions, 1024);
        return false;
    }

    /**
     * An empty grantResults array counts as not granted.
     */
    private static boolean areAllGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // A single PERMISSION_DENIED fails the whole set, so {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);

        Log.d("test", "ZjSplashAd.fetchAndShowIn");
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // only one of fetchAndShowIn or showAd can add this view per instance.
        container.addView(splashAdView);
        splashAdView.loadAd();
    }

    @Override
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        // Any request code other than 1024 returns false, whatever grantResults holds.
        if (requestCode == 1024) {
            if (!areAllGranted(grantResults)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public void jump() {
        // jump is forwarded as a dismissal.
        super.onZjAdDismissed();
    }

    public void loadFail(String errorId, String errorMsg) {
        // Unlike the other adapters, the message puts a space after the colon, for example "E1:
        // timeout".
        super.onZjAdError(new ZjAdError(88888, errorId + ": " + errorMsg));
    }

    public void loadSuccess() {
        onZjAdLoaded();
    }

    public void onClicked() {
        super.onZjAdClicked();
    }

    public void onShowed() {
        super.onZjAdShow();
    }

    public void onTimeOver() {
        // The SDK's time-over callback is reported as the base class's tick-over event.
        super.onZjAdTickOver();
    }

    public void onAction(int actionId, int extendId) {

    }

    @Override
    public void showAd(ViewGroup container) {
        // Like fetchAndShowIn, splashAdView is added to container here before loading.
        super.showAd(container);
        splashShown = false;

        container.addView(splashAdView);
        splashAdView.loadAd();
    }
}
