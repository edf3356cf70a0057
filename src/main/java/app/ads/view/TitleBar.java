/*
 * Builds a title bar in code: a close icon at the left, a single-line ellipsized title, and a 1 dp
 * divider along the bottom. Taps on the icon go through CloseClickListener, which reads the
 * listener stored by setOnClick at click time, so it can be set or replaced after construction.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
    public TextView titleView;
    public TitleBar.OnCloseClickListener onCloseClickListener;
    /**
     * Field initializers run after super(context), so getContext() is usable; 45 dp sets both the
     * icon box and the title height.
     */
    public int buttonSize = (int) (getContext().getResources().getDisplayMetrics().density * 45.0F);
    public CloseIconView closeButton;

    public TitleBar(Context context) {
        super(context);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        this.closeButton = new CloseIconView(this.getContext());
        closeButton.setLayoutParams(closeParams);
        closeButton.setCloseSize(buttonSize);
        closeButton.postInvalidate();
        this.titleView = new TextView(this.getContext());
        // -1 is MATCH_PARENT; the 1.5x left margin keeps the text clear of the icon, which is
        // added first and drawn beneath.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, buttonSize);
        titleParams.leftMargin = (int) ((double) buttonSize * 1.5D);
        titleParams.rightMargin = buttonSize;
        this.titleView.setLayoutParams(titleParams);
        // 16 is Gravity.CENTER_VERTICAL.
        this.titleView.setGravity(16);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        View divider = new View(this.getContext());
        int dividerHeight = (int)(1.0F * getContext().getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, dividerHeight);
        // 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, pinning the divider to the bottom edge.
        dividerParams.addRule(12);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor("#c5c5c6"));
        this.addView(this.closeButton);
        this.addView(this.titleView);
        this.addView(divider);
    }

    public void setOnClick(TitleBar.OnCloseClickListener listener) {
        this.onCloseClickListener = listener;
    }

    public void setTitle(String title) {
        // A null title leaves the current text unchanged.
        if(title != null) {
            this.titleView.setText(title);
        }

    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
