/*
 * Ties one ad view tree to an impression check. registerView first clears any earlier binding,
 * then records the view and all its descendants. It then starts a ViewImpressionChecker that holds
 * the view and a ViewCallbackAdapter pointing back at this binder. When the checker finds the view
 * shown, it reads listener through getListener and calls impression() on it. unregisterView and
 * destroy stop the checker and drop the recorded views.
 */
package app.ads.impression;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.adsdk.MobiSdk;

import java.util.HashSet;
import java.util.Set;

/**
 *  绑定广告视图并检测曝光
 */
public class NativeAdBinder implements View.OnClickListener {
    public Set<View> boundViews = new HashSet<>();
    public NativeViewCallback screenReceiver;
    public ImpressionListener listener;
    /**
     * Replaced on each registerView call; the previous checker is stopped first through
     * unregisterView.
     */
    public ViewImpressionChecker checker;
    public View view;
    public  interface ImpressionListener {
        void impression();

    }



    public void unregisterView() {
        if (checker != null) {
            checker.stopCheck("unregisterView");
        }
        // Clears the click listener on every view collected by the last registration before the
        // set is emptied.
        for (View v : boundViews) {
            v.setOnClickListener(null);
        }
        boundViews.clear();
        screenReceiver = null;
    }

    public void registerView(View impressionView) {
        unregisterView();
        collectViews(boundViews, impressionView);
        if (impressionView == null) {
            throw new IllegalArgumentException("registerViewForInteraction: must provide a view");
        }
        view = impressionView;
        screenReceiver = new ViewCallbackAdapter(this);

        checker = new ViewImpressionChecker(MobiSdk.getContext(), view, screenReceiver);

        checker.startCheck();
    }



    @Override
    public void onClick(View v) {

    }

    /**
     * 销毁广告
     */
    public void destroy() {
        Log.d("NativeAd", "native ad destroy");
        unregisterView();
        boundViews.clear();
    }

    /**
     * Depth-first walk that adds the view itself, then recurses into each child of a ViewGroup, so
     * nested layouts end up flattened into one set; a view already present is not added twice.
     */
    public final void collectViews(Set<View> out, View v) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                collectViews(out, vg.getChildAt(i));
            }
        }
    }




    public static ImpressionListener getListener(NativeAdBinder binderImp){
        return binderImp.listener;
    }

    public interface NativeViewCallback {

    }
}
