/*
 * Drives a home-page red packet that becomes claimable after a countdown. The caller must call
 * enable() before showRedPkgWithAnim(), because the show step returns early while disabled.
 * showRedPkgWithAnim() posts a "taskinfo/indexTask" request; on success it fills and prepares the
 * given HpfRewardScoreView on the UI thread, and only when the reward info has enable == 1 does it
 * flip the packet in. The packet then counts down WAIT_SEC seconds, showing the remaining time.
 * After that, a tap disables the packet and asks the callback to show the reward. onDestroy()
 * disables the packet and releases the timer, so a late response cannot show it.
 */
package com.selvatro.app.shoppingmall.ui.hp_home.sub_view;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selvatro.app.R;
import com.selvatro.app.bean.IndexTaskBean;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.count_down.CountDownWidget;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HpfRedPkgView {
    private View rootView;
    private Context mContext;
    /**
     * Seconds the packet stays unclaimable after appearing.
     */
    private final int WAIT_SEC = 15;
    private CountDownWidget countDownWidget;
    /**
     * Decides whether the reward may be shown, prepares it before the packet appears, and shows it
     * on claim.
     */
    private HpfRedPkgViewCb mHpfRedPkgViewCb;
    /**
     * Gate read by l_showRedPkgWithAnim(); enable, disable and the show step are synchronized on
     * this instance.
     */
    private boolean mEnable;
    TextView redpkg_text;

    public HpfRedPkgView(Context context, View rootView, HpfRedPkgViewCb hpfRedPkgViewCb) {
        this.rootView = rootView;
        mContext = context;
        this.mHpfRedPkgViewCb = hpfRedPkgViewCb;
        redpkg_text = this.rootView.findViewById(R.id.redpkg_text);
        // Starts hidden and disabled.
        disable();
    }

    /**
     * Only allows the next show; it does not display anything.
     */
    public synchronized void enable() {
        mEnable = true;
    }

    /**
     * Also hides the root view, which stops any further taps on a claimed or destroyed packet.
     */
    public synchronized void disable() {
        mEnable = false;
        rootView.setVisibility(View.GONE);
    }

    /**
     * 拉取接口之后显现红包
     */
    public void showRedPkgWithAnim(final HpfRewardScoreView hpfRewardScoreView, final boolean isHaveDoubleBtn) {
        // Nothing is shown until the request succeeds, so a failed request shows no packet.
        syncRewardValue(hpfRewardScoreView, isHaveDoubleBtn);
    }

    /**
     * 红包出现
     */
    public synchronized void l_showRedPkgWithAnim() {
        // Both gates must pass: this view enabled, and the callback reporting the reward score as
        // available.
        if (!mEnable) return;
        if (!mHpfRedPkgViewCb.isRewardScoreEnable()) return;
        // The reward is prepared before the packet appears, so it is ready when the countdown
        // ends.
        mHpfRedPkgViewCb.prepareRewardScore();
        // Despite its name, this animates rotationX from -90 to 0 degrees over 600 ms, flipping
        // the view in. Alpha rises from 0.3 to 1 at the same time.
        ObjectAnimator transY = ObjectAnimator
                .ofFloat(rootView, "rotationX", -90.0F, 0.0F)
                .setDuration(600);
        ObjectAnimator alpha = ObjectAnimator
                .ofFloat(rootView, "alpha", 0.3f, 1.0f)
                .setDuration(600);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(transY).with(alpha);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        rootView.setVisibility(View.VISIBLE);
        //之后变成可点击状态
        startCustTime();
    }

    //红包出现后的倒计时
    private void startCustTime() {
        // Releases a countdown left from an earlier show so two timers never update the same text.
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
        // Drops the claim listener from a previous show, so the packet cannot be claimed until
        // this countdown ends.
        rootView.setOnClickListener(null);
        /*显秒控件*/
        countDownWidget = new CountDownWidget(mContext, null);
        countDownWidget.beginCountDown(WAIT_SEC, 0, new CountDownWidget.CountDownEndCb() {
            @Override
            public void timeEnded() { //红包倒计时结束
                if (redpkg_text != null)
                    redpkg_text.setText("点击\n领取");

                if (rootView != null) {
                    rootView.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Disabling first hides the packet and blocks repeat claims before the
                            // reward view opens.
                            disable();
                            mHpfRedPkgViewCb.showRewardScore();
                        }
                    });
                }

            }
        });
        countDownWidget.setCountDownEachSecCb(new CountDownWidget.CountDownEachSecCb() {
            @Override
            public void currentSecRest(String currentStr) {
                // Strips an "00:00:" prefix before parsing, e.g. "00:00:09" becomes "09", then 9,
                // and the label reads "9s后\n领取".
                if (StringUtil.isNotEmpty(currentStr)) {
                    String s = currentStr.replace("00:00:", "");
                    if (redpkg_text != null)
                        redpkg_text.setText(StringUtil.parseToInt(s) + "s后\n领取");
                }
            }
        });
    }

    /**
     * Disabling here means a request that returns later no longer passes the gate in
     * l_showRedPkgWithAnim().
     */
    public void onDestroy() {
        disable();
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }

    ////////
    //////可动态设置的参数、绩点信息
    ////////
    private void syncRewardValue(final HpfRewardScoreView hpfRewardScoreView, final boolean isHaveDoubleBtn) {
        YouweiHttpService youweiHttpService = new YouweiHttpService(mContext, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        List<String> lstLoadPrg = new ArrayList<String>();
        lstLoadPrg.add("all");
        youweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "taskinfo/indexTask", params, false, lstLoadPrg, new HttpReqCallback() {
            @Override
            public void onResponse(final String strRsp) {
                IndexTaskBean indexTaskBean = JSON.parseObject(strRsp, IndexTaskBean.class);
                // A non-success code ends silently, and neither view changes.
                if (!YouweiHttpService.isSucessed(indexTaskBean.getCode()))
                    return;
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null reward info disables the reward view, because
                        // setRewardScoreInfo() clears its flag on null.
                        hpfRewardScoreView.setRewardScoreInfo(indexTaskBean.getDatas().getRewardScoreInfo());
                        // Must follow setRewardScoreInfo(), because prepare() does nothing unless
                        // that call enabled the reward view.
                        hpfRewardScoreView.prepare(isHaveDoubleBtn);
                        // Only an enable value of exactly 1 shows the packet; other values still
                        // leave the reward view filled and prepared.
                        if (indexTaskBean.getDatas().getRewardScoreInfo() != null
                                && indexTaskBean.getDatas().getRewardScoreInfo().getEnable() == 1) {
                            l_showRedPkgWithAnim();
                        }
                    }
                });

            }
            // Request errors are ignored, and no packet appears.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Implemented by the host screen to coordinate the packet with the reward score view.
     */
    public interface HpfRedPkgViewCb {
        boolean isRewardScoreEnable();

        void prepareRewardScore();

        void showRewardScore();
    }
}
