/*
 * Bottom-sheet dialog for choosing a location range limit. Each of five buttons reports a
 * "value:label" string to the registered listener, then the dialog dismisses. onCreate sets the
 * layout, binds clicks, and pins the window to the bottom at full width and content height.
 * setOnClickListener must be called before any click, since onClick uses the listener without a
 * null check.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.app.R;

public class LimitLocalDialog extends Dialog {
    private LimitLocationClickListener limitLocationClickListener;

    public LimitLocalDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_limit_layout);
        // Binding a Dialog uses its window's decor view, so it must come after setContentView.
        ButterKnife.bind(this);

        Window window = this.getWindow();

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width; height wraps the content of the bottom sheet.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Changes to the attributes take effect only once written back here.
        window.setAttributes(layoutParams);
    }

    @OnClick({R.id.no_limit, R.id.limit_5, R.id.limit_10, R.id.limit_20, R.id.limit_50})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.no_limit:
                // The number before the colon is the limit, -1 for none; the text after it is the
                // label, e.g. "10:0 ~ 10" for a limit of 10.
                limitLocationClickListener.onLimitLocationClick("-1:不限制");
                break;
            case R.id.limit_5:
                limitLocationClickListener.onLimitLocationClick("5:0 ~ 5" );
                break;
            case R.id.limit_10:
                limitLocationClickListener.onLimitLocationClick("10:0 ~ 10");
                break;
            case R.id.limit_20:
                limitLocationClickListener.onLimitLocationClick("20:0 ~ 20");
                break;
            case R.id.limit_50:
                limitLocationClickListener.onLimitLocationClick("50:0 ~ 50");
                break;
        }
        // Every click dismisses, after the listener has been told.
        dismiss();
    }

    public void setOnClickListener(LimitLocationClickListener limitLocationClickListener) {
        this.limitLocationClickListener = limitLocationClickListener;
    }

    /**
     * Receives the chosen "value:label" string.
     */
    public interface LimitLocationClickListener {
        void onLimitLocationClick(String value);
    }
}
