/*
 * Shows a pager of advert pages with a loading animation, an offline error view, and red-packet
 * and reward-score overlays. l_onCreateView inflates the layout once and builds the helper views.
 * l_onLazyInitView requests home data and, after a fixed delay, posts what-0 to mHandler, which
 * calls initView to build the adapter and pager. Selecting a page runs showHideRedPkg, and
 * reaching the last page calls loadData(1), which posts what-1 so the adapter reloads. mlastPos
 * and mAlreadyGetRedPkg are shared between page selection, resume and the reward-video callbacks.
 */
package com.selvatro.app.shoppingmall.ui.hp_home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.selvatro.app.R;
import com.selvatro.app.advertse.douquan.DouQuanClickBean;
import com.selvatro.app.advertse.douquan.DouQuanShopHelper;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.constants.Constant;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.NetWorkUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.super_viewpage.AtSuperViewPager;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfNoticeView;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfRedPkgView;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfRewardScoreView;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfTailMessageView;
import com.selvatro.app.ui.sub_preview.AdvertHomeAdapter;
import com.selvatro.app.ui.sub_preview.CardPageTransformer;
import com.selvatro.app.yw_ad_data.AdvertDataProvider;
import com.selvatro.app.yw_ad_data.ISyncDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseSupportFragment {


    /**
     * Used as the tag for MyLog and as part of the onDestroy log text.
     */
    private String TAG = "HomePageFragment";
    private View mView;
    @BindView(R.id.statusBar)
    View statusBar;

    @BindView(R.id.advShowVp)
    AtViewPager advShowVp;
    @BindView(R.id.ad_loading_image)
    ImageView ad_loading_image;
    /**
     * Created only in initView, so it stays null until mHandler handles what-0; the lifecycle
     * methods null-check it for that reason.
     */
    private AdvertHomeAdapter mYouweiShowAdapter;

    @BindView(R.id.yw_hp_reward_view)
    View yw_hp_reward_view;
    private HpfRewardScoreView mHpfRewardScoreView;

    /**
     * Holds the last selected page, or -1 when no page has been selected or a rewarded video has
     * taken the value. l_onResumeFragment replays showHideRedPkg only when it is 0 or more.
     */
    private int mlastPos = -1;


    @BindView(R.id.yw_hp_main_redpkg)
    View yw_hp_main_redpkg;
    private HpfRedPkgView mHpfRedPkgView;

    @BindView(R.id.yw_hp_main_notice)
    View yw_hp_main_notice;
    private HpfNoticeView mHpfNoticeView;
    private HpfTailMessageView mHpfTailMessageView;
    private DouQuanShopHelper douQuanShopHelper;

    @BindView(R.id.error_view)
    View viewError;

    /**
     * Holds the page positions, as strings, whose rewarded video has finished. add does not check
     * for an existing entry, so duplicates can build up, but the contains lookup is unaffected.
     */
    private List<String> mAlreadyGetRedPkg = new ArrayList<>();

    @Override
    public View l_onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is cached, so inflation, binding, EventBus registration and helper creation
        // happen only on the first call; later calls return the same view.
        if (null == mView) {
            mView = inflater.inflate(R.layout.hp_home_fm, null, false);
            ButterKnife.bind(this, mView);
            EventBus.getDefault().register(this);
            mHpfNoticeView = new HpfNoticeView(getContext(), yw_hp_main_notice, 1);

            mHpfTailMessageView = new HpfTailMessageView(this, mView);

            douQuanShopHelper = new DouQuanShopHelper(getActivity());

            mHpfRewardScoreView = new HpfRewardScoreView(getActivity(), yw_hp_reward_view);

            // The red-packet view reaches the reward-score view only through these callbacks,
            // which forward to mHpfRewardScoreView.
            mHpfRedPkgView = new HpfRedPkgView(getContext(), yw_hp_main_redpkg, new HpfRedPkgView.HpfRedPkgViewCb() {
                @Override
                public boolean isRewardScoreEnable() {
                    return mHpfRewardScoreView.isEnable();
                }

                @Override
                public void prepareRewardScore() {
                    mHpfRewardScoreView.prepare(true);
                }

                @Override
                public void showRewardScore() {
                    mHpfRewardScoreView.show(new HpfRewardScoreView.HpfRewardScoreCb() {
                        // Each show call keeps its own copy of the page that was current when the
                        // video started.
                        private int lastShowPos;

                        @Override
                        public void onRewardedShow() {
                            MyLog.e(TAG, "video, showHideRedPkg() -onRewardedShow() mlastPos = " + mlastPos);
                            // Copies the page first, then resets mlastPos to -1 so the next resume
                            // does not replay showHideRedPkg for a page whose video is playing.
                            lastShowPos = mlastPos;
                            mlastPos = -1;
                        }

                        @Override
                        public void onRewardedOver() {
                            MyLog.e(TAG, "video, showHideRedPkg() -onRewardedOver() lastShowPos = " + lastShowPos);
                            // A finished video on page 3 stores "3", and showHideRedPkg then
                            // disables the red packet on page 3 unless onPageShow returns 2.
                            mAlreadyGetRedPkg.add("" + lastShowPos);
                        }
                    });
                }
            });

        }

        return mView;
    }

    @Override
    public void l_onLazyInitView(final Bundle savedInstanceState) {
        // When offline, the pager is not built here; only the error view's retry can build it.
        if (false == NetWorkUtils.isNetworkConnected(getActivity())) {
            advShowVp.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
        } else {
            // The callback is empty, so nothing waits for the data. What-0 is posted after a fixed
            // 3 s delay whether or not the data has arrived.
            AdvertDataProvider.getInstance().getAdvertHomeData(new ISyncDataCallback() {
                @Override
                public void allItemsDownloadComplete() {
                }
            });
            advShowVp.setVisibility(View.GONE);
            showLoadingGif(true);
            mHandler.sendEmptyMessageDelayed(0, 3000);
        }

        // The listener is attached on both branches. A retry while connected calls loadData(0),
        // which posts what-0 and so runs initView.
        viewError.findViewById(R.id.tv_retry).setOnClickListener(view -> {
            boolean connected = NetWorkUtils.isNetworkConnected(getActivity());
            if (connected) {
                viewError.setVisibility(View.GONE);
                loadData(0);
            } else {
                ToastUtil.show("网络错误，请连接后重试");
            }
        });
    }

    /**
     * Each call creates a new adapter and adds another page-change listener. A second what-0, for
     * example from a retry, leaves both listeners active.
     */
    private void initView() {
        mYouweiShowAdapter = new AdvertHomeAdapter(getActivity(), new AdvertHomeAdapter.OnYouweiAdClick() {
            @Override
            public void onYwAdClick(String url) {
                // Sets the provider's static type to 2 before handling the click.
                AdvertDataProvider.type = 2;
                AdvertClickFactory.startThisAct(getActivity(),url,false,false);
            }

            @Override
            public void onYwAdShow(int pos) {
                // Showing page 0 triggers the guide; setShowCounts(1) in showGuide limits how many
                // times the guide appears.
                if (pos == 0)
                    showGuide();
            }
        });

        AtSuperViewPager.PageTransformer transformer = CardPageTransformer.getBuild()
                .setViewType(99)
                .setTranslationOffset(50)
                .setScaleOffset(100)
                .create(advShowVp);
        advShowVp.setPageTransformer(true, transformer);
        advShowVp.setAdapter(mYouweiShowAdapter);
        // Keeps one page on each side of the current page alive.
        advShowVp.setOffscreenPageLimit(1);
        // When the provider's data changes, the adapter re-reads it and refreshes. onDestroy
        // replaces this listener with an empty one.
        AdvertDataProvider.getInstance().setDataChangeListen3(() -> {
            MyLog.e(TAG, "更新数据回调");
            mYouweiShowAdapter.reLoadData();
            mYouweiShowAdapter.notifyDataSetChanged();

        });
        advShowVp.addOnPageChangeListener(new AtSuperViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHideRedPkg(position);

                // With 10 items, selecting position 9 calls loadData(1), which posts what-1 after
                // 2 s to reload the adapter.
                if (position == (mYouweiShowAdapter.mAllAdvertData.size() - 1)) {
                    loadData(1);
                }
                // Indexes mAllAdvertData at the selected position, so the list must cover every
                // position the pager can select.
                Log.i("--PageChangeListener", position + "--" + mYouweiShowAdapter.mAllAdvertData.get(position).type);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

        });
    }

    /**
     * what-0 hides the loader and builds the pager; what-1 hides the loader and reloads the
     * existing adapter. what-1 needs initView to have run first, because it dereferences
     * mYouweiShowAdapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoadingGif(false);
                    initView();
                    break;
                case 1:
                    showLoadingGif(false);
                    mYouweiShowAdapter.reLoadData();
                    mYouweiShowAdapter.notifyDataSetChanged();
                    // After a reload, a list with fewer than 30 items sends the pager back to the
                    // first page; with 30 or more, the current page stays.
                    if (mYouweiShowAdapter.mAllAdvertData.size() < 30)
                        advShowVp.setCurrentItem(0);
                    break;
            }
        }
    };

    // Keeps requesting advert data every 3 seconds until some has arrived
    private Handler adSyncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what-0 message triggers a new sync only while the provider reports no data.
            // Removing pending what-0 messages before reposting keeps at most one queued.
            if (msg.what == 0 && !AdvertDataProvider.getInstance().haveData()) {
                AdvertDataProvider.getInstance().syncDataFromService(null);
                adSyncHandler.removeMessages(0);
                adSyncHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    /**
     * oldSize is passed on as the message code. Retry passes 0 to build the pager, and the
     * last-page check passes 1 to reload it.
     */
    private void loadData(int oldSize) {
        AdvertDataProvider.getInstance().getAdvertHomeData(new ISyncDataCallback() {
            @Override
            public void allItemsDownloadComplete() {
            }
        });
        showLoadingGif(true);
        mHandler.sendEmptyMessageDelayed(oldSize, 2000);

    }

    private void showHideRedPkg(int position) {
        // Stored first so a resume can replay this page and a reward callback can capture it.
        mlastPos = position;
        int isCurrentVideo = mYouweiShowAdapter.onPageShow(position);
        boolean record = mAlreadyGetRedPkg.contains("" + position);
        MyLog.e(TAG, "video, showHideRedPkg() -"
                + "position = " + position + "; "
                + "record = " + record + "; "
                + "isCurrentVideo = " + isCurrentVideo + "");
        // For example, if page 4 is recorded and onPageShow returns 1, the packet is disabled. If
        // it returns 2, the packet is handled as for an unrecorded page. If the page is
        // unrecorded, any positive result enables it and anything else disables it.
        if (record && 2 != isCurrentVideo) {
            mHpfRedPkgView.disable();
        } else {


            if (isCurrentVideo > 0) {
                mHpfRedPkgView.enable();
                // The enter animation runs 200 ms after the packet is enabled.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        mHpfRedPkgView.showRedPkgWithAnim(mHpfRewardScoreView, true);
                    }
                }, 200);
            } else {
                mHpfRedPkgView.disable();
            }
        }
    }


    /**
     * Passing true shows and loads the gif after a 200 ms delay; passing false hides the gif at
     * once and shows the pager.
     */
    private void showLoadingGif(boolean b) {
        if (b) {
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    ad_loading_image.setVisibility(View.VISIBLE);
                    GlideUtils.loadGif(ad_loading_image, R.drawable.ad_loading_gif);
                }
            },200);
        } else {
            ad_loading_image.setVisibility(View.GONE);
            advShowVp.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void l_onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }


    @Override
    public void l_onResumeFragment() {
        // Constant.flag is 0 while this fragment is visible, and l_onHideFragment sets it to 1.
        Constant.flag = 0;
        YouweiApplication.getInstance().isAdvertVisable = true;
        ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBar, false);
        if (false == NetWorkUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showLongToast("当前无网络,请检查网络设置");
        }
        // The adapter is null until the delayed pager build has run.
        if (mYouweiShowAdapter != null) {
            mYouweiShowAdapter.resumeVideo();
        }
        mHpfTailMessageView.syncRemindMessage();
        // Restores the red-packet state for the page that was current when the fragment was
        // hidden.
        if (mlastPos >= 0) {
            showHideRedPkg(mlastPos);
        }
    }


    @Override
    public void l_onHideFragment() {
        Constant.flag = 1;
        // Hiding stops the red packet, pauses video and clears the visibility flag, which mirrors
        // what resume sets up.
        if (mHpfRedPkgView != null) {
            mHpfRedPkgView.onDestroy();
        }
        if (mYouweiShowAdapter != null) {
            mYouweiShowAdapter.pauseVideo();
        }
        YouweiApplication.getInstance().isAdvertVisable = false;
    }

    /**
     * Any String posted on the default EventBus reaches this subscriber on the main thread and
     * forces the adapter to flush.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaError(String s) {
        if (mYouweiShowAdapter != null) {
            mYouweiShowAdapter.forceFlush();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDouQuanOnClick(DouQuanClickBean bean) {
        douQuanShopHelper.onDouQuanOnClick(bean);
    }

    /**
     * Clearing mHandler stops a delayed pager build or reload from running after destruction. The
     * empty listener stops provider changes from reaching this adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.e(TAG, TAG + ",  onDestroy  ");
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        AdvertDataProvider.getInstance().setDataChangeListen3(() -> {
        });


    }

    /**
     * Builds a one-page newbie guide that fades in and out over 600 ms each and shows a gif inside
     * its layout. The library's show count limits how many times it appears.
     */
    private void showGuide() {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        NewbieGuide.with(this)
                .setLabel("MePageFragmentGuide")//设置引导层标示区分多个引导层
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .setOnPageChangedListener(position -> {

                })
                .setShowCounts(1)//控制次数
                .addGuidePage(GuidePage.newInstance()
                        .setEnterAnimation(enterAnimation)//进入动画
                        .setExitAnimation(exitAnimation)//退出动画
                        .setLayoutRes(R.layout.hp_main_page_fm_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                GlideUtils.loadGif((ImageView) view.findViewById(R.id.hp_guide_img), R.drawable.hp_guide_img);
                            }

                        }))  //添加页，这个页面只显示一个layout
                .show();
    }
}
