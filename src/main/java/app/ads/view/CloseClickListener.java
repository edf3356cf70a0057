/*
 * Relays a tap on the close button to the TitleBar's close listener, read at click time, and does
 * nothing while none is set.
 */
package app.ads.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final TitleBar titleBar;

    public CloseClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        TitleBar.OnCloseClickListener listener = this.titleBar.onCloseClickListener;
        if(listener != null) {
            listener.onCloseClick();
        }

    }
}
