/*
 * Polls one view every five seconds on a Timer until it is judged on screen, then notifies the
 * binder's listener and stops. The view and the callback are held weakly, so a garbage-collected
 * view ends the checks. The checking flag marks whether a timer should run: cancelRetry clears it
 * and drops the timer, while scheduleRetry sets it and reschedules. ScreenStateReceiver calls
 * those two on screen off and on. stopCheck nulls viewRef, which every other method treats as the
 * stopped signal.
 */
package app.ads.impression;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import app.ads.util2.AdUtils;
import app.ads.util.AdLog;
import ad.common.text.log.LogBuilder;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 监听view是否能够最终被看到
 *
 */
public class ViewImpressionChecker implements ScreenStateReceiver.ScreenStateListener {

    public Context appContext;
    /**
     * Starts true so the first scheduled task runs; scheduleRetry skips rescheduling while this is
     * set.
     */
    public boolean checking;
    public Timer timer;
    public WeakReference<View> viewRef;
    public boolean impressed = false;
    public WeakReference<NativeAdBinder.NativeViewCallback> listenerRef;
    public boolean stopped = false;
    private static final String TAG = "PicksViewCheckHelper";
    public ViewImpressionChecker(Context context, View view,NativeAdBinder.NativeViewCallback nativeViewCallback) {
        appContext = context.getApplicationContext();
        viewRef = new WeakReference<>(view);
        listenerRef = new WeakReference<>(nativeViewCallback);
        checking = true;
        ScreenStateReceiver.addChecker(this);
    }
    public void stopCheck(String msg) {
        Log.i(TAG, "stop check view: " + msg);
        cancelRetry();
        // A null viewRef is the end state: cancelRetry, scheduleRetry and the timer task all stop
        // on it, and the receiver skips this checker.
        viewRef = null;
        ScreenStateReceiver.removeChecker(this);
    }

    public final synchronized void scheduleRetry() {
        if(viewRef == null){
            return ;
        }
        Log.i(TAG, "scheduleImpressionRetry");
        if (checking) {
            return;
        }
        checking = true;
        scheduleCheckTask();

    }

    public final synchronized void scheduleCheckTask() {
        try {
            // Cancels any earlier timer so a new schedule replaces the old one instead of running
            // beside it.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A task that fires after cancelRetry sees checking false and neither checks
                    // nor reschedules.
                    if (checking) {
                        if (viewRef !=null) {
                            Log.i(TAG, "to check view is on screen");
                            NativeAdBinder.NativeViewCallback callback = listenerRef.get();
                            View impressionView = viewRef.get();
                            if (impressionView != null && callback != null) {
                                // Visibility is judged by AdUtils.isViewShown with the value 50; a
                                // true result counts as the impression.
                                boolean isViewShown = AdUtils.isViewShown(appContext,impressionView, 50);
                                if (isViewShown) {
                                    ViewCallbackAdapter viewCallbackAdapter =(ViewCallbackAdapter)callback;
                                    if(NativeAdBinder.getListener(viewCallbackAdapter.binder) != null){
                                        NativeAdBinder.getListener(viewCallbackAdapter.binder).impression();
                                    }
                                    // Marks impressed before stopping, so the screen-on handler
                                    // will not resume this checker.
                                    impressed = true;
                                    stopCheck("view.onscreen");
                                }else{
                                    ViewCallbackAdapter viewCallbackAdapter =(ViewCallbackAdapter)callback;
                                    AdLog.logDebugWithTag("UsAppLockerAd","无效");
                                }
                            } else {
                                // The view or the callback was garbage collected, so checking
                                // ends.
                                stopCheck("view.released");
                            }
                        }
                        // Reschedules another 5-second check until stopCheck has nulled viewRef;
                        // each run creates a fresh Timer.
                        if (viewRef != null) {
                            scheduleCheckTask();
                        }
                    }
                }
            }, 5000);
        } catch (Throwable e) {
            Log.d(TAG, LogBuilder.start("scheduleImpressionCheckTask: " ).append(e.getMessage()).toString());
        }
    }

    /**
     * Schedules the first check, then cancels it at once if the screen is off, so the screen-on
     * broadcast resumes it later.
     */
    public void startCheck(){
        Log.i(TAG, "start check view");
        scheduleCheckTask();
        if(!impressed){
            boolean screenOn = true;
            if(appContext == null){
                screenOn = false;
            }else{
                PowerManager powerManager = (PowerManager) appContext.getSystemService(appContext.POWER_SERVICE);
                screenOn = powerManager.isScreenOn();
            }
            if (!screenOn) {
                //息屏
                Log.i(TAG, "lock screen,cancel schedule check view");
                cancelRetry();
            }
        }
    }

    public final synchronized void cancelRetry() {
        try {
            if(viewRef == null){
                return ;
            }
            Log.i(TAG, "cancelImpressionRetry");
            // Nothing to cancel when already idle; otherwise checking is cleared so a later
            // scheduleRetry can start again.
            if (!checking) {
                return;
            }
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            checking = false;
        } catch (Throwable e) {
            Log.d(TAG, LogBuilder.start( "cancelImpressionRetry: " ).append(e.getMessage()).toString());
        }
    }
}
