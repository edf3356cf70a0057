/*
 * Keeps a static, lock-guarded list of impression checkers and pauses or resumes their timers as
 * the screen turns off or on. Checkers add themselves when constructed and remove themselves in
 * stopCheck. register installs one shared receiver instance for both broadcasts.
 */
package app.ads.impression;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class ScreenStateReceiver extends BroadcastReceiver{
    public static ScreenStateReceiver instance;
    /**
     * Shared by every checker in the process; addChecker and removeChecker synchronize on lock and
     * ignore null.
     */
    public static List<ScreenStateListener> checkers = new ArrayList<>();
    public static final Object lock = new Object();

    public static void addChecker(ScreenStateListener listener){
        synchronized(lock){
            if(listener != null ){
                checkers.add(listener);
            }
        }
    }

    public static void removeChecker(ScreenStateListener listener){
        synchronized(lock){
            if(listener != null ){
                checkers.remove(listener);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //屏幕息屏
        if(Intent.ACTION_SCREEN_OFF.equals(action)){
            // Entries are read as ViewImpressionChecker, the type that adds itself here. A checker
            // whose viewRef is null has been stopped and is skipped.
            for (ViewImpressionChecker viewChecker : (List<ViewImpressionChecker>) (List) checkers){
                if(viewChecker.viewRef == null){
                    continue;
                }
                viewChecker.cancelRetry();
            }
            //屏幕亮起
        }else if(Intent.ACTION_SCREEN_ON.equals(action)){
            for (ViewImpressionChecker viewChecker : (List<ViewImpressionChecker>) (List) checkers){
                // Only resumes checkers that are still live, not stopped and not yet impressed;
                // scheduleRetry itself returns early if one is already checking.
                if(viewChecker.viewRef != null && !viewChecker.stopped && !viewChecker.impressed){
                    viewChecker.scheduleRetry();
                }
            }
        }
    }


    public static void register(Context context){
        if(context == null){
            return ;
        }
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        // Reuses one instance, so repeated calls register the same receiver object again rather
        // than creating new ones.
        if(instance == null){
            instance = new ScreenStateReceiver();
        }
        context.registerReceiver(instance, screenStatusIF);
    }

    public interface ScreenStateListener {

    }
}
