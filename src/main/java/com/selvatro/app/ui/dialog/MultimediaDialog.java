/*
 * A dialog with a title image, a message and one confirm button, plus an optional banner ad and an
 * optional countdown that confirms by itself at zero. onCreate binds the annotated views through
 * ButterKnife, then updateView applies the stParameter from the constructor. During a countdown,
 * confirmText serves as a format string for the remaining seconds and the button has no click
 * listener; without a countdown, a click reports confirmation. dismiss releases any running
 * countdown.
 */
package com.selvatro.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.adReward.YlhBannerUtils;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.count_down.CountDownWidget;

/**
 * @des:通用对话框
 */

public class MultimediaDialog extends Dialog {

    @BindView(R.id.tv_title_img)
    ImageView tv_title_img;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.btn_over)
    TextView btn_over;

    @BindView(R.id.btn_over_ll)
    View btn_over_ll;
    @BindView(R.id.adFeedLayout)
    FrameLayout adFeedLayout;
    private stParameter mParameter;
    private OnButtonListener mOnButtonListener;
    private YlhBannerUtils mYlhBannerUtils;
    private Activity mActivity;


    /**
     * titleImgResId is loaded only when positive, and custDownSec above zero turns on the
     * countdown. In that case confirmText needs a %s slot for the seconds to appear.
     */
    public static class stParameter {
        public String confirmText;
        public String message;
        public int titleImgResId;
        public boolean isNeedAd;
        public int custDownSec = 0;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mulitimedia);
        // Binding must follow setContentView, because the views are found in the window's inflated
        // layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        updateView();
    }

    public MultimediaDialog(Activity actvity, stParameter parameter, OnButtonListener onButtonListener) {
        super(actvity, R.style.MyUsualDialog);
        mActivity = actvity;
        mParameter = parameter;
        mOnButtonListener = onButtonListener;
    }

    public void updateView() {
        // With no parameter, the layout keeps its defaults and the button gets no listener, so
        // clicking it does nothing.
        if (null == mParameter) return;
        if (mParameter.titleImgResId > 0) {
            GlideUtils.loadImg(tv_title_img, mParameter.titleImgResId);
        }
        // Message and button text are applied even when null, unlike CommonDialog, which skips
        // empty values.
        tv_message.setText(mParameter.message);
        btn_over.setText(mParameter.confirmText);
        if (mParameter.isNeedAd) {
            // Every updateView call with isNeedAd builds a new helper and makes a new ad request.
            mYlhBannerUtils = new YlhBannerUtils(mActivity, adFeedLayout);
            mYlhBannerUtils.reqBannerAd();
        }
        if (mParameter.custDownSec > 0) {
            // On this path the user cannot confirm early, because no click listener is set; only
            // timeEnded confirms.
            startCustTime(mParameter.custDownSec);
        } else {
            btn_over.setOnClickListener(v -> {
                if (mOnButtonListener != null) {
                    mOnButtonListener.onConfirmClickListener();
                }
            });
        }
    }

    private CountDownWidget countDownWidget;

    private void startCustTime(int custDownSec) {
        // Releasing the old widget first keeps two countdowns from both calling
        // onConfirmClickListener.
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
        // Shows the starting count at once; for example, "Skip (%s)" with 5 becomes "Skip (5)".
        btn_over.setText(String.format(mParameter.confirmText, custDownSec + ""));
        countDownWidget = new CountDownWidget(mActivity, null);
        countDownWidget.beginCountDown(custDownSec, 0L, new CountDownWidget.CountDownEndCb() {
            @Override
            public void timeEnded() {
                // Confirmation comes from the listener alone; the dialog is not dismissed here.
                if (mOnButtonListener != null) {
                    mOnButtonListener.onConfirmClickListener();
                }
            }
        });
        countDownWidget.setCountDownEachSecCb(new CountDownWidget.CountDownEachSecCb() {
            @Override
            public void currentSecRest(String currSec) {
                // The remaining time arrives as "00:00:SS". Removing the prefix leaves the
                // seconds, so "00:00:03" gives "03", which parses to 3 and shows "Skip (3)".
                String substring = currSec.replace("00:00:", "");
                if (btn_over != null) {
                    btn_over.setText(String.format(mParameter.confirmText, StringUtil.parseToInt(substring) + ""));
                }
            }
        });

    }

    /**
     * Releasing after dismiss stops a pending timeEnded from confirming a dialog that is already
     * closed.
     */
    public void dismiss() {
        super.dismiss();
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }

    public interface OnButtonListener {
        void onConfirmClickListener();
    }

}
