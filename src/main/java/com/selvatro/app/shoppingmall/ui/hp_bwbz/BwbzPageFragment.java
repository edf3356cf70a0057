/*
 * Hosts a web page in a fragment and links reward events from that page to native reward popups
 * and an interstitial ad. On every resume it refreshes reward score data over HTTP, creates and
 * loads a new interstitial ad, initialises AdManager, and then either loads the page or shows the
 * error view when offline. Reward events arrive on the EventBus. Titles "gift" and "plant" open an
 * AdManager H5 task. Any other title is stored and the reward popup is shown, after the
 * interstitial if one has loaded, in which case the ad callbacks open the popup. The popup view is
 * created by the first successful score sync, and the flags mAdLoaded and mRewardPending carry
 * state between the event handler and the ad callbacks.
 */
package com.selvatro.app.shoppingmall.ui.hp_bwbz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.bean.IndexTaskBean;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.NetWorkUtils;
import com.selvatro.app.framework_util.common.AppInfoUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.framework_util.yw_webview.YwWebRewardEvent;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfRewardScoreView;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BwbzPageFragment extends BaseSupportFragment implements ZjInterstitialAdListener {

    /**
     * Caches the inflated root so that later calls to l_onCreateView return the same view, and
     * binding and EventBus registration happen once.
     */
    private View mView;

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.webview)
    YwWebView webview;
    @BindView(R.id.error_view)
    View viewError;
    /**
     * Last reward event that was not a game; getReward reads its title and button flag, so this
     * must be set before getReward runs.
     */
    private YwWebRewardEvent rewardEvent;
    /**
     * Null until the first successful syncRewardValue response; getReward does nothing while it is
     * null.
     */
    private HpfRewardScoreView mHpfRewardScoreView;
    private ZjInterstitialAd interstialAd;
    private String mLastToken;
    /**
     * Set only by onZjAdLoaded, and reset on each resume because a new ad instance is created
     * there.
     */
    private boolean mAdLoaded;
    /**
     * True from showAd until the ad closes or fails, so onZjAdError opens the popup only when a
     * reward was waiting behind the ad.
     */
    private boolean mRewardPending;

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.hp_bwbz_fm, null, false);
            ButterKnife.bind(this, mView);
            // Registering inside the null check keeps a second l_onCreateView call from
            // registering again, which EventBus rejects; it is paired with unregister in
            // onDestroy.
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Retry reloads and swaps the error view for the web view only when a network is
        // available; otherwise it shows a "network error, connect and retry" toast.
        viewError.findViewById(R.id.tv_retry).setOnClickListener(v -> {
            if (NetWorkUtils.isNetworkConnected(getActivity())) {
                loadWeb();
                viewError.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.show("网络错误，请连接后重试");
            }
        });
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEventMainThread(EventMsg msg) {
        // After a login the page is reloaded, so loadWeb picks up the new token.
        if (msg.getTag().equals("loginSuccess")) {
            loadWeb();
        }
    }

    private void loadWeb() {
        mLastToken = TokenData.getToken();
        // The loading callbacks are empty, so no progress UI is shown while the page loads.
        webview.openUrlWithActivity(getActivity(), H5Config.ledou(), new YwWebView.WebLoadingCB() {
            @Override
            public void startLoading() {
            }

            @Override
            public void onProgressChanged(int newProgress) {
            }

            @Override
            public void endLoad() {
            }
        });
    }

    @Override
    public void l_onResumeFragment() {
        ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBar, true);
        syncRewardValue();
        // Cleared before the new ad is created, so a load flag from the previous instance cannot
        // trigger showAd on this one.
        mAdLoaded = false;
        // Passing this fragment as listener routes the new ad's load, close and error callbacks to
        // the onZj* methods below.
        interstialAd = new ZjInterstitialAd(getActivity(), "YOUR_ZJ_INTERSTITIAL_AD_ID", this);
        interstialAd.loadAd();
        initAdManage();
        // The connectivity check decides which view is visible; offline, the page is not loaded
        // until retry or the next resume.
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            loadWeb();
            viewError.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        } else {
            viewError.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        }
    }

    @Override
    public void l_onHideFragment() {
        interstialAd.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYwWebRewardEvent(YwWebRewardEvent rewardEvent) {
        String title = rewardEvent.getTitle();
        // "gift" opens AdManager H5 task type 5 and "plant" type 6; neither stores the event or
        // shows the reward popup.
        if (title.equals("gift")) {//礼品兑换
            playGame(5);
        } else if (title.equals("plant")) {//我的果园
            playGame(6);
        } else {
            this.rewardEvent = rewardEvent;
            // With an ad ready, the popup waits until onZjAdClosed or onZjAdError; without one, it
            // opens at once.
            if (mAdLoaded) {
                mRewardPending = true;
                interstialAd.showAd();
            } else {
                getReward();
            }
        }
    }

    /**
     * 初始化盟多多
     */
    private void initAdManage() {
        // Empty string when no user info is stored; otherwise the numeric user id as text.
        String userId = UserInfoData.getUserInfo() == null ? "" : String.valueOf(UserInfoData.getUserInfo().user.userId);
        AdManager.getInstance(getActivity()).enableLog(true);
        // Runs on every resume with the user id and Android id; the result is only logged.
        AdManager.getInstance(getActivity()).init(getActivity(), "YOUR_MDAD_APP_ID", userId, "YOUR_MDAD_APP_KEY", AppInfoUtils.getAndroidId(), new CommonCallBack() {
            @Override
            public void onSuccess(String s) {
                Log.i("hyw", "init onSuccess:" + s);
            }

            @Override
            public void onFailure(String s) {
                Log.i("hyw", "init onFailure:" + s);
            }
        });
    }

    private void getReward() {
        // Silently skipped until a score sync has created the popup view.
        if (mHpfRewardScoreView != null) {
            mHpfRewardScoreView.setAdRewardTitle(rewardEvent.getTitle(), rewardEvent.isHaveCommonBtn());
            mHpfRewardScoreView.show(new HpfRewardScoreView.HpfRewardScoreCb() {
                @Override
                public void onRewardedOver() {
                    // Reloads the page once the reward popup finishes.
                    loadWeb();
                }

                @Override
                public void onRewardedShow() {

                }
            });
        }

    }

    //同步奖励积分
    public void syncRewardValue() {
        YouweiHttpService httpService = new YouweiHttpService(getContext(), null);
        HashMap<String, Object> params = new HashMap<>();
        // Requests task data with type "3" and passes a token clear list holding "all".
        params.put("type", "3");
        List<String> tokensClear = new ArrayList<>();
        tokensClear.add("all");

        httpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "taskinfo/indexTask", params, false, tokensClear, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                final IndexTaskBean indexTaskBean = JSON.parseObject(response, IndexTaskBean.class);
                // Only a success code updates the popup; other codes and the empty error callbacks
                // leave the existing state unchanged.
                if (YouweiHttpService.isSucessed(indexTaskBean.getCode())) {
                    // View work is posted with HandlerUtils.runOnUiThread rather than done in the
                    // response callback.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //初始化开启宝箱的view 逻辑
                            if (mHpfRewardScoreView == null) {
                                // The popup is built once from the view in mView; later syncs only
                                // refresh its score info.
                                View viewReward = mView.findViewById(R.id.yw_hp_reward_view);
                                mHpfRewardScoreView = new HpfRewardScoreView(getActivity(), viewReward);
                            }
                            //更新开启宝箱view 里面的积分信息
                            mHpfRewardScoreView.setRewardScoreInfo(indexTaskBean.getDatas().getRewardScoreInfo());
                            mHpfRewardScoreView.prepare(true);
                        }
                    });
                }
            }

            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    private void playGame(int type) {
        // Hides the AdManager title bar before opening the H5 task of the given type.
        AdManager.getInstance(getContext()).setTitleBarGone(true);
        AdManager.getInstance(getContext()).openH5Task(getActivity(), type);
    }

    @Override
    public void onZjAdLoaded() {
        mAdLoaded = true;
    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdClosed() {
        // Clears the pending flag and opens the reward popup for the stored rewardEvent.
        mRewardPending = false;
        getReward();
    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {
        Log.i("---" + BwbzPageFragment.class.getSimpleName(), zjAdError.getErrorMsg());
        // Errors raised before showAd are only logged; the popup opens only if a reward was
        // waiting behind the ad.
        if (mRewardPending) {
            mRewardPending = false;
            getReward();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
