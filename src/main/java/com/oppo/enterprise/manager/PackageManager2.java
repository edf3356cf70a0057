/*
 * Installs, uninstalls and cleans up apps through the platform PackageManager. Installation
 * streams an APK file into a PackageInstaller session and commits it with an IntentSender from
 * getCommitCallback. The session's result broadcast is caught by an InstallBroadcastReceiver,
 * which records the status and rebroadcasts a completion intent. Uninstallation passes a
 * PackageDeleteObserver, whose callback sends its own completion broadcast. Background cleanup
 * resolves an action to a single service and starts it. The Context given to the constructor
 * supplies the PackageManager and is used for every receiver registration, broadcast and service
 * start.
 */
package com.oppo.enterprise.manager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.oppo.enterprise.interfaces.IPackageManager;
import com.oppo.enterprise.util.MethodSignature;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class PackageManager2 implements IPackageManager {

    private static final String TAG = "PackageManager2";

    private static final String ACTION_INSTALL_COMMIT =
            "com.android.deviceowner.INTENT_PACKAGE_INSTALL_COMMIT";
    private static final String ACTION_ONEKEY_CLEAR =
            "oppo.intent.action.REQUEST_APP_CLEAN_RUNNING";

    private static final int ADD_APP_LIST = 0x00000001;
    private static final int DELETE_APP_LIST = 0x00000002;
    private static final int NORMAL = 0;
    private static final int BLACK_LIST = 1;
    private static final int WHITE_LIST = 2;

    private PackageManager mPackageManager = null;
    private PackageInstaller mPackageInstaller;
    private Context mContext;
    private InstallBroadcastReceiver mInstallBroadcastReceiver;
    private PackageInstaller.Session mSession;
    /**
     * Fallback for EXTRA_STATUS when a broadcast carries no status. The receiver then sees neither
     * success nor pending user action, so it unregisters.
     */
    private static final int PACKAGE_INSTALLER_STATUS_UNDEFINED = -1000;
    public PackageManager2(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    @Override
    public List<String> getSupportMethods() {
        // The supported operations are whatever MethodSignature derives from this class, so adding
        // a public method here can change the list.
        return MethodSignature.getMethodSignatures(PackageManager2.class);
    }

    @Override
    public void installPackage(String packagePath) {
        // With no PackageManager the call is a silent no-op.
        if (mPackageManager != null) {
            PackageInstaller.Session session = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                PackageInstaller.SessionParams params =
                        new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                int sessionId = mPackageManager.getPackageInstaller().createSession(params);
                session = mPackageManager.getPackageInstaller().openSession(sessionId);


                File file = new File(packagePath);
                in = new FileInputStream(file);
                // Writes one entry at offset 0, declaring the file's length as its size.
                out = session.openWrite("SilentPackageInstaller", 0, file.length());
                int c;
                byte[] buffer = new byte[65536];
                // Only the c bytes returned by each read are written, so a short final read never
                // writes stale buffer contents.
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                // fsync needs the stream still open, so it must come before out.close().
                session.fsync(out);
                out.close();
                // commit returns at once; the install outcome arrives later as a broadcast to the
                // receiver registered in getCommitCallback.
                session.commit(getCommitCallback(sessionId));
                session.close();
                // Clearing the reference stops the finally block from abandoning a session that
                // was already committed.
                session = null;

            } catch (Exception e) {
                // Failures are only logged, so the caller gets no error. The finally block
                // abandons any uncommitted session, which discards the partly written data.
                Log.d(TAG, "installPackage" + e);
                e.printStackTrace();
            } finally {
                // Either stream may still be null if an earlier step threw; closeQuietly skips
                // nulls and swallows close errors so that cleanup continues.
                closeQuietly(out);
                closeQuietly(in);
                if (session != null) {
                    session.abandon();
                }
            }

        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Log.d(TAG, "closeQuietly" + e);
        }
    }

    private IntentSender getCommitCallback(int sessionId) {

        // Each session gets a distinct action, e.g. session 42 yields the base action followed by
        // ".42". Broadcasts for different sessions therefore reach only their own receiver.
        String action = ACTION_INSTALL_COMMIT + "." + sessionId;

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Each session gets its own receiver instance, registered with a filter for just this
        // session's action.
        mInstallBroadcastReceiver = new InstallBroadcastReceiver();
        // mInstallBroadcastReceiver holds only the newest receiver, but each earlier one stays
        // registered until it unregisters itself in onReceive.
        mContext.registerReceiver(mInstallBroadcastReceiver, filter);
        Intent intent = new Intent(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // The session id is also the request code. With FLAG_UPDATE_CURRENT, a matching existing
        // PendingIntent is reused with its extras replaced.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, sessionId, intent, flags);
        return pi.getIntentSender();
    }

    @Override
    public void uninstallPackage(String packageName) {
        final int DEFAULT_DELETE_FLAG = 0;
        // Only installed packages are deleted. An unknown name matches nothing, so no deletion is
        // requested and no broadcast is sent.
        List<PackageInfo> pk = mPackageManager.getInstalledPackages(0);
        if (pk != null) {
            for (int i = 0; i < pk.size(); i++) {
                if (pk.get(i).packageName.equals(packageName)) {
                    PackageDeleteObserver observer = new PackageDeleteObserver();
                    // Each matching entry gets its own deletion request. The result is reported
                    // asynchronously to the observer.
                    mPackageManager.deletePackage(packageName, observer, DEFAULT_DELETE_FLAG);
                }
            }
        }
    }
    @Override
    public void clearBackgroundProcess() {
        Intent intent = new Intent(ACTION_ONEKEY_CLEAR);
        // The service is started only when exactly one service resolves the action; otherwise the
        // method returns without logging.
        Intent explicitintent = getExplicitIntent(mContext,intent);
        if(null == explicitintent){
            return;
        }
        Log.d(TAG,"start cleaning up the background.");
        // These extras are meant for the resolved service; nothing in this class reads them.
        explicitintent.putExtra("caller_package", "com.coloros.recents");
        explicitintent.putExtra("superAppShouldBeKill", true);
        explicitintent.putExtra("need_wake_up", true);
        try {
            // startService can throw, for example on a permission or background-start restriction.
            // The exception is caught and logged so the caller is unaffected.
            mContext.startService(explicitintent);
        } catch (Exception e) {
            Log.e(TAG, "clearBackgroundProcess Exception: ", e);
        }

    }

    /*
     * This function returns an explicit intent from the implicit intent.
     */
    private Intent getExplicitIntent(Context context, Intent implicitintent) {
        // Retrieve all services that can match the given intent
        List<ResolveInfo> resInfo = mPackageManager.queryIntentServices(implicitintent, 0);
        // Make sure only one match was found
        if (resInfo == null || resInfo.size() != 1) {
            // Both zero matches and several matches yield null, so an ambiguous action is never
            // started.
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resInfo.get(0);
        String packagename = serviceInfo.serviceInfo.packageName;
        String classname = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packagename, classname);
        // Create a new intent from the original implicit intent and set the component on it.
        Intent explicitintent = new Intent(implicitintent);
        explicitintent.setComponent(component);
        explicitintent.setPackage(context.getPackageName());
        return explicitintent;
    }

    /**
     * Records the outcome reported through the install observer interface. A request for user
     * action is ignored.
     */
    private class PackageInstallObserver2 extends IPackageInstallObserver2.Stub {

        private boolean mFinished = false;
        private String mPackageName = "";
        private String mMsg = "";
        private Bundle mExtras;
        private int mResult;

        @Override
        public void onUserActionRequired(Intent intent) {
        }
        @Override
        public void onPackageInstalled(String basePackageName, int returnCode, String msg, Bundle extras) {
            // The fields are only written and logged here; nothing in this class reads them back.
            mFinished = true;
            mResult = returnCode;
            mPackageName = basePackageName;
            mMsg = msg;
            mExtras = extras;
            Log.d(TAG, "Package: " + basePackageName + ", Installed: " + returnCode + " msg:" + msg + " extras: " + extras);
        }

    }

    /**
     * The platform calls back through the binder stub once a deletion finishes.
     */
    private class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
        private boolean mFinished = false;
        private int mResult;
        private String mPackageName = "";

        /**
         * {@inheritDoc}
         */
        @Override
        public void packageDeleted(String packageName, int status) {
            mFinished = true;
            mResult = status;
            mPackageName = packageName;

            // The completion broadcast carries no extras and is sent for every status, so
            // listeners cannot tell success from failure by this intent alone.
            mContext.sendBroadcast(new Intent("oppo.android.UNINSTALL_PACKAGE"));
            Log.d(TAG, "PackageDeleteObserver: packageDeleted name=" + packageName + " ,status=" + status);
        }

    }

    private class InstallBroadcastReceiver extends BroadcastReceiver {

        private boolean mFinished = false;
        private int mResult;
        private String mPackageName = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status comes from the extra set by PackageInstaller, with the fallback used when it
            // is absent.
            mResult = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PACKAGE_INSTALLER_STATUS_UNDEFINED);
            // The receiver is unregistered on any final status. A pending user action leaves it
            // registered, so a later broadcast for the session still reaches it.
            if (mResult != PackageInstaller.STATUS_PENDING_USER_ACTION) {
                mContext.unregisterReceiver(this);
            }
            if (mResult == PackageInstaller.STATUS_SUCCESS) {
                // The package name is read only on success. Otherwise mPackageName keeps its
                // earlier value, which is empty for a fresh receiver.
                mPackageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
            }
            mFinished = true;

            // Sent for every status, including pending user action, so one session can produce
            // several of these broadcasts.
            mContext.sendBroadcast(new Intent("oppo.android.INSTALL_PACKAGE"));
            Log.d(TAG, "Package: " + mPackageName + ", Installed: " + mResult);
        }
    }
}
