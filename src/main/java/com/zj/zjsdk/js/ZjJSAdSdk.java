/*
 * Exposes methods to page JavaScript through @JavascriptInterface. The ad methods create an
 * AdLoader bound to the hosting Activity and later show it on the UI thread. The game-event
 * methods each repackage their arguments as a broadcast with action ZJSDK_Message, an event name
 * and the slot id. Loader results come back through eventCallBack and go to executeCallBack, which
 * is inherited from JsBridgeBase. Only the most recent AdLoader is kept, because each load call
 * replaces it.
 */
package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zj.zjsdk.js.ad.AdLoader;
import com.zj.zjsdk.js.ad.EventCallback;

public class ZjJSAdSdk extends JsBridgeBase implements EventCallback {
    private static final String TAG = ZjJSAdSdk.class.getSimpleName();

    public ZjJSAdSdk() {
        // Sets the inherited callback name for this bridge; ZjJSAppSdk sets a different one on the
        // same field.
        callbackName = "zjJSAdSdkCallBack";
    }

    /**
     * Holds the loader from the latest load call; showAd uses it and does nothing while it is
     * still null.
     */
    private AdLoader adLoader;

    @Override
    public void eventCallBack(String methodName, String results) {
        // Called by the AdLoader that was given this object as its EventCallback; the method name
        // and result text pass straight through.
        executeCallBack(methodName, results);
    }

    @JavascriptInterface
    public void finishTasks(String slotId, int finishTasks) {
        Log.i(TAG, "finishTasks,finishTasks=" + finishTasks);
        // Receivers can filter on the action and switch on the event extra; the slot id travels
        // under the key uid, as in every broadcast built in this class.
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("ZJSDK_Message");
        intentBroadcast.putExtra("event", "finishTasks");
        intentBroadcast.putExtra("uid", slotId);
        intentBroadcast.putExtra("finishTasks", finishTasks);
        context.sendBroadcast(intentBroadcast);
    }


    @JavascriptInterface
    public void gameExit(String slotId) {
        Log.i(TAG, "gameExit");
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("ZJSDK_Message");
        intentBroadcast.putExtra("event", "gameExit");
        intentBroadcast.putExtra("uid", slotId);
        context.sendBroadcast(intentBroadcast);
    }


    @JavascriptInterface
    public void integralExpend(String slotId, int expendIntegral) {
        Log.i(TAG, "integralExpend,expendIntegral=" + expendIntegral);
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("ZJSDK_Message");
        intentBroadcast.putExtra("event", "integralExpend");
        intentBroadcast.putExtra("uid", slotId);
        intentBroadcast.putExtra("expendIntegral", expendIntegral);
        context.sendBroadcast(intentBroadcast);
    }

    @JavascriptInterface
    public void integralNotEnough(String slotId, int needIntegral) {
        Log.i(TAG, "integralNotEnough");
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("ZJSDK_Message");
        intentBroadcast.putExtra("event", "integralNotEnough");
        intentBroadcast.putExtra("uid", slotId);
        intentBroadcast.putExtra("needIntegral", needIntegral);
        context.sendBroadcast(intentBroadcast);
    }

    @JavascriptInterface
    public void loadAd(String adid, String slotId) {
        // The cast throws ClassCastException if the inherited context is not an Activity, so this
        // bridge has to be attached to one.
        adLoader = new AdLoader((Activity) context, adid, slotId, this);
        adLoader.load();
    }

    @JavascriptInterface
    public void loadAd(String adid, String slotId, String uid, int uidStatus, String aliasName) {
        // Same as loadAdWithUser: the user id, its status and alias are passed to the loader along
        // with the ad and slot ids.
        adLoader = new AdLoader((Activity) context, adid, slotId, uid, uidStatus, aliasName, this);
        adLoader.load();
    }

    @JavascriptInterface
    public void loadAdWithUser(String adid, String slotId, String uid, int uidStatus, String aliasName) {
        adLoader = new AdLoader((Activity) context, adid, slotId, uid, uidStatus, aliasName, this);
        adLoader.load();
    }

    @JavascriptInterface
    public void onZjAdReward(String slotId, int rewardIntegral) {
        Log.i(TAG, "gameExit");
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("ZJSDK_Message");
        intentBroadcast.putExtra("event", "onZjAdReward");
        intentBroadcast.putExtra("uid", slotId);
        intentBroadcast.putExtra("rewardIntegral", rewardIntegral);
        context.sendBroadcast(intentBroadcast);
    }

    @JavascriptInterface
    public void onZjUserBehavior(String slotId, String behavior) {
        Log.i(TAG, "onZjUserBehavior");
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("ZJSDK_Message");
        intentBroadcast.putExtra("event", "onZjUserBehavior");
        intentBroadcast.putExtra("uid", slotId);
        intentBroadcast.putExtra("behavior", behavior);
        context.sendBroadcast(intentBroadcast);
    }

    @JavascriptInterface
    public void showAd() {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                if (adLoader != null) {
                    adLoader.show();
                }
            }
        });
    }


}
