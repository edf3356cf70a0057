// Stand-in for the JPush SDK (not served): JPushInterface, init/alias state kept in memory; results reach the app's JPushMessageReceiver as broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {
    /** Action of the app's JPushMessageReceiver (declared in its manifest); the extra "event" names the callback. */
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static boolean debugMode, stopped;
    private static String registrationId, alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers the device once (a registration id derived from package and ANDROID_ID), then onRegister and onConnected. */
    public static void init(Context context) {
        if (registrationId != null) return;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        registrationId = Long.toHexString(UUID.nameUUIDFromBytes((context.getPackageName() + androidId).getBytes())
                .getMostSignificantBits());
        send(context, "register", new Intent().putExtra("registrationId", registrationId));
        send(context, "connected", new Intent().putExtra("connected", true));
    }

    /** Push runs from init on; after a stop it reconnects (onConnected). */
    public static void resumePush(Context context) {
        if (!stopped) return;
        stopped = false;
        send(context, "connected", new Intent().putExtra("connected", true));
    }

    /** Binds the alias (onAliasOperatorResult; error 6022 before init, as the SDK's "not registered"). */
    public static void setAlias(Context context, int sequence, String aliasName) {
        if (registrationId != null) alias = aliasName;
        sendAliasResult(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        if (registrationId != null) alias = null;
        sendAliasResult(context, sequence);
    }

    private static void sendAliasResult(Context context, int sequence) {
        send(context, "alias", new Intent().putExtra("alias", alias).putExtra("sequence", sequence)
                .putExtra("errorCode", registrationId == null ? 6022 : 0));
    }

    private static void send(Context context, String event, Intent intent) {
        context.sendBroadcast(intent.setAction(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra("event", event));
    }
}
