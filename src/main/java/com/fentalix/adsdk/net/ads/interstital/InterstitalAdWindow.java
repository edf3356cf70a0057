/*
 * Dialog that places an already inflated ad view in a framed layout with a close button, sized to
 * the screen in portrait proportions. Builder collects the context, the button callback and the
 * view, and build passes them to the constructor. When the dialog is first created, onCreate sets
 * the layout, then adds the view, then sizes the window. The close button reports to
 * onButtonClick.onCancelClick; nothing here calls onConfirmClick.
 */
package com.fentalix.adsdk.net.ads.interstital;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentalix.adsdk.R;

public class InterstitalAdWindow extends Dialog implements View.OnClickListener {
    public Context mContext;
    public onButtonClick mButtonClick;
    public View view;
    public ImageView btn_close;
    public FrameLayout container;

    public InterstitalAdWindow(Builder builder) {
        // The dialog style resource is applied here, so it takes effect before any window
        // attributes are set in initWindow.
        super(builder.mContext, R.style.dialog);
        mContext = builder.mContext;
        mButtonClick = builder.mButtonClick;
        view = builder.view;
    }

    /**
     * Must run after setContentView, because the close button and container are looked up in that
     * layout. The ad view must not already have a parent, or addView throws.
     */
    private void initView() {
        btn_close = (ImageView) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);
        container = (FrameLayout) findViewById(R.id.container);

        if (view != null){
            container.addView(view);
        }
    }

    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        int tempWidth = displayMetrics.widthPixels;
        int tempHeight = displayMetrics.heightPixels;

        // The width always gets the shorter screen edge and the height the longer one, whatever
        // the orientation. For example, a 1920x1080 landscape screen gives width 1080 and height
        // 1920.
        int smallerEdge = tempWidth > tempHeight ? tempHeight : tempWidth;
        int largerEdge = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels;

        lp.width = smallerEdge;
        lp.height = largerEdge;

        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstitalad_dialog_layout);
        initView();
        initWindow();
    }

    @Override
    public void onClick(View v) {
        // mButtonClick comes from the builder, so setButtonClick must have been called before the
        // close button is tapped.
        if (v.getId() == R.id.btn_close) {
            mButtonClick.onCancelClick(this);
        }
    }


    public interface onButtonClick {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    /**
     * Holds the values until build, and each setter returns the builder so the calls can be
     * chained.
     */
    public static class Builder {
        public Context mContext;
        public onButtonClick mButtonClick;
        public View view;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }


        public Builder setButtonClick(onButtonClick buttonClick) {
            mButtonClick = buttonClick;
            return this;
        }


        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public InterstitalAdWindow build() {
            return new InterstitalAdWindow(this);
        }
    }
}
