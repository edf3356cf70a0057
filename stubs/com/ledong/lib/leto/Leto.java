// Leto mini-game SDK stand-in: keeps the app context and the synced user id, but no game engine is bundled, so no
// mini-game or game center can run: the recent-games list is empty (none was ever played) and opening one only logs it
package com.ledong.lib.leto;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galrenex.leto.game.base.bean.GameModel;

import java.util.ArrayList;
import java.util.List;

public class Leto {
    private static final String TAG = "Leto";
    private static final Leto INSTANCE = new Leto();
    private Context mContext;
    private String mUserId;

    public static void init(Context context) {
        INSTANCE.mContext = context.getApplicationContext();
    }

    public static Leto getInstance() {
        return INSTANCE;
    }

    public void syncAccount(Context context, String userId, String mobile) {
        mUserId = userId;
    }

    public List<GameModel> getRecentApps(Context context) {
        return new ArrayList<>();
    }

    public void startGameCenter(Activity activity) {
        Log.w(TAG, "no Leto game engine in this build, game center not opened (user " + mUserId + ", init " + (mContext != null) + ")");
    }

    public void jumpMiniGameWithAppId(Context context, String appId) {
        Log.w(TAG, "no Leto game engine in this build, mini-game " + appId + " not started (user " + mUserId + ")");
    }
}
