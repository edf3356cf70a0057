/*
 * Adds overlay controls on top of an ad container. showProgressBar places a centered indeterminate
 * progress bar and replaces any earlier one. addCloseButton pins a close button to the top-right
 * corner, and clicking it sends a callback to the container. The class also builds random
 * alphanumeric strings. The container field must be set before showProgressBar is called, before
 * removeProgressBar runs with a bar present, and before the close button is clicked, because each
 * of these uses it.
 */
package com.vv.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ad.core.AdContainerView;
import ad.core.ClickUrlUtil;
import ad.core.Logger;

import com.vv.mylibrary.R;

public class VideoAdOverlay {
    /**
     * Read by the progress bar methods and by the close click; addCloseButton adds the button to
     * its own container argument, which may be a different view.
     */
    AdContainerView container;
    ImageView closeButton;
    ProgressBar progressBar;

    /**
     * Each character first picks digit, uppercase or lowercase with equal odds, then a uniform
     * value within that range, so a length of 0 gives an empty string.
     */
    public String generateRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int choice = (int) (Math.random() * 3); // 0 = digit, 1 = uppercase, 2 = lowercase
            char c;
            switch (choice) {
                case 0:
                    c = (char) ('0' + (int) (Math.random() * 10));
                    break;
                case 1:
                    c = (char) ('A' + (int) (Math.random() * 26));
                    break;
                case 2:
                    c = (char) ('a' + (int) (Math.random() * 26));
                    break;
                default:
                    continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public void removeProgressBar() {
        if (progressBar != null) {
            container.removeView(progressBar);
            // Clearing the reference makes repeated calls do nothing.
            progressBar = null;
        }
    }

    public void showProgressBar(Context context) {
        // Removing first keeps at most one bar in the container, because the field only tracks the
        // most recent bar.
        removeProgressBar();
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); // 显式启用规则
        progressBar.setLayoutParams(layoutParams);
        container.addView(progressBar);
    }

    public void addCloseButton(Context context, ViewGroup container, boolean isLandscape, int buttonWidth, int buttonHeight) {
        closeButton = new ImageView(context);
        // If decoding the icon or building the layout fails, the error is logged and the button is
        // not added, although closeButton still refers to the new view.
        try {
            // 读取图标资源
            Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sdk_close);

            // 设置图标到按钮
            closeButton.setImageBitmap(iconBitmap);

            // 设置按钮的点击事件
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reports to the container field, not to the container argument,
                    // passing these fixed values unchanged.
                    VideoAdOverlay.this.container.onAdCallback(5000, 1, null,"");
                }
            });

            // 创建按钮的布局参数
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            // 设置按钮的位置
            int buttonTopMargin = ClickUrlUtil.getInstance().dpToPx(10, context);
            // Margins are given in dp and converted to pixels for the device, while buttonWidth
            // and buttonHeight are used as given.
            int buttonRightMargin = ClickUrlUtil.getInstance().dpToPx(15, context);
            layoutParams.topMargin = buttonTopMargin;
            layoutParams.rightMargin = buttonRightMargin;
            // 设置按钮的靠右对齐规则
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // 设置按钮的靠顶部对齐规则
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // 将按钮添加到父布局中
            container.addView(closeButton, layoutParams);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
