/*
 * Manages the reward dialog that grants score after the red packet is claimed. The expected order
 * is setRewardScoreInfo(), which enables the dialog and sets the score text, then prepare(), then
 * show(). prepare() requests a banner ad and a reward video and sets up the buttons; show() scales
 * the dialog in. One button either plays the reward video and commits a doubled claim, or commits
 * a single claim directly; the other commits a single claim only when the common button is
 * enabled. Commits post a signed "taskinfo/doubleScoreOver" request whose response is ignored.
 */
package com.selvatro.app.shoppingmall.ui.hp_home.sub_view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.adReward.KsAdRewardVideoUtils;
import com.selvatro.app.adReward.YlhBannerUtils;
import com.selvatro.app.bean.IndexTaskBean;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.MD5Utils;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

import java.util.HashMap;

public class HpfRewardScoreView {
    @BindView(R.id.addLedouTitle)
    TextView addLedouTitle;
    @BindView(R.id.addLedouValue)
    TextView addLedouValue;
    @BindView(R.id.moreReward)
    TextView moreReward;
    @BindView(R.id.justOk)
    TextView justOk;
    @BindView(R.id.adFeedLayout)
    FrameLayout adFeedLayout;
    @BindView(R.id.adFeedLayoutClose)
    View adFeedLayoutClose;
    @BindView(R.id.adFeedLayout_ll)
    View adFeedLayout_ll;
    private View rootView;
    private Activity mActivity;
    private HpfRewardScoreCb mHpfRewardScoreCb;
    /**
     * Set only by setRewardScoreInfo(); while false, prepare() and show() do nothing.
     */
    private boolean mEnable = false; //绩点功能是否可用
    /**
     * When false, the justOk button closes without committing, and a doubled claim is sent as type
     * "3".
     */
    private boolean mIsHaveCommonBtn = true;
    /**
     * When false, moreReward commits a plain claim instead of playing the reward video.
     */
    private boolean mIsHaveDoubleFun = true;

    private YouweiHttpService youweiHttpService;
    private KsAdRewardVideoUtils mKsAdRewardVideoUtils = new KsAdRewardVideoUtils();
    private YlhBannerUtils mYlhBannerUtils;

    public HpfRewardScoreView(Activity activity, View rootView) {
        this.mActivity = activity;
        this.rootView = rootView;
        youweiHttpService = new YouweiHttpService(mActivity, null);
        ButterKnife.bind(this, this.rootView);
        // Created after ButterKnife.bind because it needs the bound adFeedLayout.
        mYlhBannerUtils=new YlhBannerUtils(mActivity,adFeedLayout);
        this.rootView.setVisibility(View.GONE);
        bindView();
    }

    /**
     * An empty or null title falls back to a default text.
     */
    public void setAdRewardTitle(String adRewardTitle, boolean isHaveCommonBtn) {
        if (StringUtil.isEmpty(adRewardTitle)) {
            adRewardTitle = "奖励翻倍，越刷越有钱";
        }
        mIsHaveCommonBtn = isHaveCommonBtn;
        addLedouTitle.setText(adRewardTitle);
    }

    private void bindView() {
        moreReward.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // When the login check returns true, the click does nothing: the dialog stays open
                // and nothing is committed.
                if (LoginChecker.isNeedShowLoginAlter(mActivity, false))
                    return;
                // Hiding first also fires onRewardedOver before any video or request starts.
                hideRootViewWithAnim();
                if (!mIsHaveDoubleFun) {

                    commitRewardScore(false);
                    return;
                }
                // The doubled claim is committed only from the video-end callback, so a video that
                // never ends commits nothing.
                mKsAdRewardVideoUtils.showPortrait(mActivity, new KsAdRewardVideoUtils.KsAdRewardVideoCb() {
                    @Override
                    public void onVideoPlayEnd() {
                        commitRewardScore(true);
                    }
                });
            }
        });
        justOk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginChecker.isNeedShowLoginAlter(mActivity, false))
                    return;
                hideRootViewWithAnim();
                // Without the common button this press only closes the dialog.
                if (mIsHaveCommonBtn) {
                    commitRewardScore(false);
                }
            }
        });
        adFeedLayoutClose.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // INVISIBLE rather than GONE, so the banner area keeps its space in the layout.
                adFeedLayout_ll.setVisibility(View.INVISIBLE);
            }
        });
        // setOnClickListener, even with null, marks the view clickable, so taps on the dialog's
        // background are consumed without an action.
        rootView.setOnClickListener(null);
    }

    public void show(HpfRewardScoreCb hpfRewardScoreCb) {
        // The callback is stored even when disabled, so a later show uses the latest one.
        mHpfRewardScoreCb = hpfRewardScoreCb;
        if (!mEnable) return;

        // The banner area is shown only if the banner helper already has ad data.
        if (mYlhBannerUtils.isHaveData()) {
            adFeedLayout_ll.setVisibility(View.VISIBLE);
            adFeedLayout.setVisibility(View.VISIBLE);
        } else {
            adFeedLayout_ll.setVisibility(View.GONE);
            adFeedLayout.setVisibility(View.GONE);
        }
        showRootViewWithAnim();
    }

    public void prepare(boolean isHaveDoubleBtn) {
        // Returns before requesting ads if setRewardScoreInfo() has not enabled the dialog.
        if (!mEnable) return;
        mYlhBannerUtils.reqBannerAd();
        mKsAdRewardVideoUtils.requestRewardAd();

        mIsHaveDoubleFun = isHaveDoubleBtn;
        if (isHaveDoubleBtn) {
            justOk.setVisibility(View.VISIBLE);
        } else {
            // In single mode moreReward is relabelled and becomes the only button.
            moreReward.setText("开心收下");
            justOk.setVisibility(View.GONE);
        }
    }


    private void showRootViewWithAnim() {

        // Kept INVISIBLE until the scale-in animation actually starts, then made VISIBLE in
        // onAnimationStart.
        rootView.setVisibility(View.INVISIBLE);
        Animation scale_in = AnimationUtils.loadAnimation(mActivity, R.anim.view_scale_in);
        scale_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.startAnimation(scale_in);

        // Reported as soon as the animation is started, not when it finishes.
        if (mHpfRewardScoreCb != null)
            mHpfRewardScoreCb.onRewardedShow();
    }

    private void hideRootViewWithAnim() {
        if (mHpfRewardScoreCb != null)
            mHpfRewardScoreCb.onRewardedOver();
        Animation scale_out = AnimationUtils.loadAnimation(mActivity, R.anim.view_scale_out);
        scale_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view only becomes GONE once the scale-out finishes, so it stays visible
                // during the animation.
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(scale_out);
    }

    public void setRewardScoreInfo(IndexTaskBean.DatasBean.RewardScoreInfoBean rewardScoreInfo) {
        if (rewardScoreInfo != null) {
            mEnable = true;
            // The score is shown with a plus sign, e.g. a score of 20 reads "+20".
            addLedouValue.setText("+" + rewardScoreInfo.getScore() + "");
        } else {
            mEnable = false;
        }
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * Maps the claim to a type: a doubled claim without the common button is "3", a doubled claim
     * with it is "2", and any plain claim is "1".
     */
    public void commitRewardScore(boolean isDoubleReward) {
        HashMap<String, Object> req_params = new HashMap<>();
        if (isDoubleReward && !mIsHaveCommonBtn) {
            req_params.put("type", "3");
        } else {
            req_params.put("type", isDoubleReward ? "2" : "1");
        }
        // The same millisecond timestamp is sent as noneStr and hashed into sign with the token
        // and a fixed suffix, so each request carries a matching pair.
        String time = String.valueOf(System.currentTimeMillis());
        req_params.put("noneStr", time);
        req_params.put("sign", MD5Utils.md5(TokenData.getToken() + time + "SIGN_SALT_PLACEHOLDER"));
        // The result is not checked, so a failed commit gives the user no feedback.
        youweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "taskinfo/doubleScoreOver", req_params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String strRsp) {
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Lets the host react when the dialog opens and when a button closes it.
     */
    public interface HpfRewardScoreCb {
        void onRewardedOver();

        void onRewardedShow();
    }
}
