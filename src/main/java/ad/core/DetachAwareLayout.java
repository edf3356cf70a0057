/*
 * RelativeLayout that calls a registered DetachCallback one time when it is detached from its
 * window. The cleared flag is set on the first detach even when no callback is set, and the
 * callback is dropped after it fires.
 */
package ad.core;

import android.content.Context;
import android.widget.RelativeLayout;

public class DetachAwareLayout extends RelativeLayout {
    private DetachCallback callback;

    public DetachAwareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // notify the callback only once
        if (!cleared) {
            cleared=true;
            final DetachCallback cb = callback;
            if (cb != null) {
                cb.onDetached();
                callback = null;
            }
        }
    }

    boolean cleared = false;

    /**
     * Passing false allows the next detach to notify again, but a new callback must be set because
     * the old one has been cleared.
     */
    public void setClear(boolean clear) {
        this.cleared=clear;
    }

    public boolean isCleared() {
        return this.cleared;
    }

    public void setCallback(DetachCallback callback) {
        this.callback = callback;
    }

    public interface DetachCallback {
        void onDetached();
    }
}
