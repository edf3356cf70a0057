/*
 * Keeps one process-wide client to a remote magazine service reached through Android service
 * binding, and forwards device queries to a maintenance policy. init stores the context, looks up
 * the policy and starts the bind; the ServiceConnection then fills or clears the shared service
 * field. loadMagazine and deleteMagazineSource each make sure a bind is under way, then run an
 * AsyncTask. That task waits on a background thread for the service, makes one remote call and
 * reports the result through TdMagazineCallBack on the main thread. Calls made before init find no
 * context, so no bind is attempted and no task runs.
 */
package com.eldarex.tdcust;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.keyguard.tdcust.IMagazineInterface;
import com.altania.devicemanager.DevicePolicyManager;
import com.altania.devicemanager.MaintenancePolicy;

import java.util.List;

public final class TdMagazineManager {
    private static final String TAG = "TdMagazineManager";

    private static final TdMagazineManager instance = new TdMagazineManager();

    /**
     * Volatile because the connection callbacks write it and AsyncTask background threads read it;
     * null means not yet connected or disconnected.
     */
    private volatile IMagazineInterface service;
    private MaintenancePolicy maintenancePolicy;
    private Context context;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder servie) {
            // asInterface returns null for a null binder; in that case waiting tasks keep polling
            // as if the service were not connected.
            service = IMagazineInterface.Stub.asInterface(servie);
            if(service == null) {
                Log.e(TAG, "bind remote service success,but service is null!");
            } else {
                Log.i(TAG, "bind remote service success");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "remote service disconnected");
            // Clearing it makes the next operation request a bind again, and makes any task
            // already running poll until it times out or the service returns.
            service = null;
        }
    };

    private TdMagazineManager() {
    }

    public static TdMagazineManager getInstance() {
        return instance;
    }

    /**
     * Must be called before any remote operation, and a null context is rejected. If the policy
     * manager cannot be obtained, maintenancePolicy stays null and the IMEI, serial and install
     * methods return null, an empty string and false.
     */
    public void init(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("init error: context is null!");
        } else {
            this.context = context;
            DevicePolicyManager dpm = DevicePolicyManager.getInstance(context);
            this.maintenancePolicy = dpm != null?dpm.getMaintenancePolicy():null;
            this.bindService();
        }
    }

    /**
     * Returns true at once when already connected; otherwise true only means the bind request was
     * accepted, because the connection arrives later through serviceConnection.
     */
    private boolean bindService() {
        if(this.service != null) {
            Log.i(TAG, "remote service already bind!");
            return true;
        } else if(this.context == null) {
            Log.e(TAG, "error: context is null, please call init() in your Application!");
            return false;
        } else {
            Intent intent = new Intent();
            intent.setPackage("com.huawei.magazine");
            intent.setAction("com.android.keyguard.magazineunlock.ACTION_TD_MAGAZINE");
            // Flag 1 is Context.BIND_AUTO_CREATE, so the system starts the remote service if it is
            // not running.
            boolean result = this.context.bindService(intent, this.serviceConnection, 1);
            if(!result) {
                Log.e(TAG, "error: remote service bind failed!");
            }

            return result;
        }
    }

    /**
     * Rejects null or empty paths. If the service is absent and the bind fails, the method returns
     * without starting a task and the callback is never invoked.
     */
    public void loadMagazine(final String magazineZipFilePath, final TdMagazineCallBack tdMagazineCallBack) {
        if(TextUtils.isEmpty(magazineZipFilePath)) {
            throw new IllegalArgumentException("magazine zip file path can not be null!");
        } else if(this.service != null || this.bindService()) {
            (new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if(tdMagazineCallBack != null) {
                        tdMagazineCallBack.onBegin();
                    }

                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    // Polls the shared field once a second; after the sixth sleep totalWaitTime is
                    // 6000, which exceeds 5000, so the task gives up with false after about six
                    // seconds.
                    long totalWaitTime = 0L;

                    IMagazineInterface remote;
                    while((remote = TdMagazineManager.this.service) == null) {
                        try {
                            Thread.sleep(1000L);
                            totalWaitTime += 1000L;
                            if(totalWaitTime > 5000L) {
                                return Boolean.valueOf(false);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // A RemoteException, for example when the remote process dies during the call,
                    // is reported as false instead of being thrown.
                    try {
                        return Boolean.valueOf(remote.loadMagazine(magazineZipFilePath));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return Boolean.valueOf(false);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    // Runs on the main thread, so the callback may touch UI; result is never null
                    // because every path in doInBackground returns a Boolean.
                    if(tdMagazineCallBack != null) {
                        tdMagazineCallBack.onEnd(result.booleanValue());
                    }

                }
            }).execute(new Void[0]);
        }
    }

    /**
     * Same connect, wait and callback sequence as loadMagazine, but the remote call takes no
     * argument; with no context or a failed bind nothing runs and no callback fires.
     */
    public void deleteMagazineSource(final TdMagazineCallBack tdMagazineCallBack) {
        if(this.service != null || this.bindService()) {
            (new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if(tdMagazineCallBack != null) {
                        tdMagazineCallBack.onBegin();
                    }

                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    long totalWaitTime = 0L;

                    IMagazineInterface remote;
                    while((remote = TdMagazineManager.this.service) == null) {
                        try {
                            Thread.sleep(1000L);
                            totalWaitTime += 1000L;
                            if(totalWaitTime > 5000L) {
                                return Boolean.valueOf(false);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        return Boolean.valueOf(remote.deleteMagazineSource());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return Boolean.valueOf(false);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if(tdMagazineCallBack != null) {
                        tdMagazineCallBack.onEnd(result.booleanValue());
                    }

                }
            }).execute(new Void[0]);
        }
    }

    /**
     * Returns null, not an empty list, when no maintenance policy was obtained, so callers must
     * check for null.
     */
    public List<String> listImei() {
        return this.maintenancePolicy == null?null:this.maintenancePolicy.listImei();
    }

    public String getSerialNumber() {
        return this.maintenancePolicy == null?"":this.maintenancePolicy.getSerialNumber();
    }

    public boolean silentInstallPackage(String packagePath) {
        return this.maintenancePolicy != null && this.maintenancePolicy.silentInstallPackage(packagePath);
    }

    /**
     * Does nothing before init; otherwise sends a broadcast that setPackage limits to the system
     * UI package.
     */
    public void showScreenLockPIN() {
        if(this.context != null) {
            Intent intent = new Intent("altania.intent.action.magazine_pin");
            intent.setPackage("com.android.systemui");
            this.context.sendBroadcast(intent);
        }

    }
}
