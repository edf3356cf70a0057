/*
 * Shows the wallpapers held in the static subPidWallpapers list as a horizontally paged,
 * full-screen gallery, with one web-page ad page inserted among them, and offers a menu to
 * download the wallpaper in view or open settings. onCreate works out where the ad page goes from
 * the list size, wires the back and menu buttons, then builds the RecyclerView with a snap helper,
 * a Glide preloader and a scroll listener. That listener keeps mMoreViewDownloadUrl pointing at
 * the wallpaper in view, and the download button reads it. Adapter positions after the ad page are
 * shifted down by one to index the list, and mNeedHandleAdPlayer decides whether the ad page is
 * counted at all. When the caller asks for it, an interstitial ad is created and loaded, and
 * binding the ad page then tries to show it.
 */
package com.selvatro.app.ui.image_show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobad.nativevideo.PatchVideoNative;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.GetPidWallpaperBean;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.ImageDownloadUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.framework_util.yw_webview.YwWebView;
import com.selvatro.app.ui.AdvertListShowActivity;
import com.selvatro.app.ui.OldSettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the ad page index, the download URL of the page in view and the interstitial ad, which the
 * adapter, scroll listener and menu all share.
 */
public class YwImageShowActivity extends BaseSupportActivity {

    private static final String TAG = "YwImageShowActivity";
    /**
     * Null while the ad page is in view, so the download button then shows the "please retry"
     * toast instead.
     */
    private String mMoreViewDownloadUrl;//当前页壁纸的下载地址
    private RecyclerView mListView;

    /**
     * Static and shared, so it must be filled before this activity starts: onCreate sizes the ad
     * index from it, and the adapter, scroll listener and preloader all read it by index.
     */
    public static List<GetPidWallpaperBean.PidWallpaperBean> subPidWallpapers = new ArrayList<>();

    //广告页插入的位置
    private final int GD_TUIJIAN_INDEX = 4;
    private RelativeLayout mParentVideoRl;


    private PatchVideoNative mPrerollView;

    //广告页实际所在的位置
    private int mGdRealIndex = 0;
    /**
     * Passed as the placement id when the interstitial ad is constructed.
     */
    private String mAdPlaceId = "7231099";

    /**
     * When true, the page count includes one ad page and positions past the ad are shifted back by
     * one. It starts true, and onAdReady sets it true again.
     */
    private boolean mNeedHandleAdPlayer = true;

    private String mAdType = "interAd";
    private InterstitialAd mInterAd;

    /**
     * The boolean travels as the string "1" or "0" and is read back in initListView. An
     * isOnlyFinish of "n" makes leaving this screen open the advert list for the same cid.
     */
    public static void startActivity(Activity activity, String cid, boolean isShowQsj, String isOnlyFinish) {
        Intent intent = new Intent(activity, YwImageShowActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("isShowQsj", isShowQsj ? "1" : "0");
        intent.putExtra("isOnlyFinish", isOnlyFinish);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 应用运行时，保持屏幕高亮，不锁屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qsj_full_image_view2);
        initHeadView("");
        mParentVideoRl = findViewById(R.id.video_parent_view);

        // The on-screen back button takes the same path as the system back key.
        View leftButtonView = findViewById(R.id.left_button);
        if (leftButtonView != null) {
            leftButtonView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    doBack();
                }
            });
        }
        ImageView leftbuttonImg = findViewById(R.id.left_buttonImg);
        changeImage2White(leftbuttonImg);

        // The ad page sits at index 4, or at the end of a shorter list. With 10 wallpapers it sits
        // at 4; with 2 it sits at 2, after both. This must be set before initListView builds the
        // adapter, because getItemViewType compares against it.
        int size = subPidWallpapers.size();
        if (size >= GD_TUIJIAN_INDEX) {
            mGdRealIndex = GD_TUIJIAN_INDEX;
        } else {
            mGdRealIndex = size;
        }
        bindMoreView();
        initListView();
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private MyAdapter myAdapter;

    private void initListView() {
        mListView = (RecyclerView) findViewById(R.id.my_list);

        // 加载RecyclerView的数据，创建布局管理器。这里是线性横向布局。
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mListView.setLayoutManager(linearLayoutManager);

        // Snaps each fling to exactly one page. The scroll listener below also reuses it to find
        // which page is centred.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mListView);


        //预加载图片
        int[] screenHW = CommonUtils.getScreenHW(this);
        // Preloads up to 10 images ahead at full screen size, so pages are ready before they are
        // swiped in.
        FixedPreloadSizeProvider<String> sizeProvider =
                new FixedPreloadSizeProvider<>(screenHW[0], screenHW[1]);
        MyPreloadModelProvider modelProvider = new MyPreloadModelProvider(YwImageShowActivity.this);
        RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<>(
                Glide.with(this), modelProvider, sizeProvider, 10 /*maxPreload*/);
        mListView.addOnScrollListener(preloader);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks the snap helper for the page nearest the snap point; the position stays -1
                // while no page is attached.
                View snapView = snapHelper.findSnapView(linearLayoutManager);
                int position = -1;
                if (snapView != null) {
                    position = linearLayoutManager.getPosition(snapView);
                }
                // 广告页本身没有壁纸可下载
                if (position == mGdRealIndex && mNeedHandleAdPlayer) {
                    setMoreViewDownloadUrl(null);
                    return;
                }
                // 广告页之后的页面需减去广告页，才对应壁纸下标
                if (position > GD_TUIJIAN_INDEX && mNeedHandleAdPlayer) {
                    // Example: with 10 wallpapers and the ad at 4, adapter position 6 shows
                    // wallpaper 5.
                    position--;
                }
                // Skips the -1 case and any position past the list, leaving the previous URL in
                // place.
                if (subPidWallpapers != null && position >= 0 && position < subPidWallpapers.size()) {
                    setMoreViewDownloadUrl(subPidWallpapers.get(position).pic);
                }
            }
        });

        // 加载数据，创建Adapter，加载进RecyclerView控件显示
        myAdapter = new MyAdapter(this);
        mListView.setAdapter(myAdapter);
        // Only the exact string "1" enables the interstitial; otherwise mInterAd stays null and
        // showAd does nothing.
        boolean isShowQsj = "1".equals(getIntent().getStringExtra("isShowQsj"));

        // The ad must be created before loadAd, because loadAd calls into mInterAd directly.
        if (isShowQsj) {
            createInterstitialAd();
            loadAd();
        }
    }


    /**
     * Called on every scroll callback with the centred page's picture URL, or with null for the ad
     * page.
     */
    protected void setMoreViewDownloadUrl(String path) {
        this.mMoreViewDownloadUrl = path;
    }

    protected void bindMoreView() {
        View more_button = findViewById(R.id.more_button);
        if (more_button != null) {
            ImageView more_button_img = (ImageView) findViewById(R.id.more_button_img);
            changeImage2White(more_button_img);
            more_button.setOnClickListener(new OnMultiClickListener() {

                @Override
                public void onMultiClick(View v) {

                    PopupWindow pop;
                    // A new popup and menu view are built on each click, so no popup state carries
                    // over between clicks.
                    pop = new PopupWindow(YwImageShowActivity.this);
                    pop.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                    pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    View pop_menu = LayoutInflater.from(YwImageShowActivity.this).inflate(R.layout.more_menu, null);
                    pop.setContentView(pop_menu);
                    pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pop.setOutsideTouchable(false);
                    pop.setFocusable(true);

                    pop_menu.findViewById(R.id.downBtn).setOnClickListener(new OnMultiClickListener() {

                        @Override
                        public void onMultiClick(View view) {
                            // Empty until the first scroll callback has run, and again while the
                            // ad page is in view.
                            if (StringUtil.isNotEmpty(mMoreViewDownloadUrl)) {
                                ToastUtil.show("正在为您下载壁纸图片...");
                                // The target file is the app's storage directory plus the file
                                // name taken from the URL. The success callback reuses this same
                                // path.
                                String filepath = AppDirConfig.appSdcardDir(getBaseContext()) + AppDirConfig.getFileNameFromUrl(mMoreViewDownloadUrl);
                                new ImageDownloadUtil(getBaseContext(), 0, filepath, mMoreViewDownloadUrl, null, new ImageDownloadUtil.IDownloadCb() {

                                    @Override
                                    public void sucess(String imgUrl, String path) {
                                        ToastUtil.show("下载壁纸成功");
                                        //发广播通知系统相册更新
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath)));
                                    }

                                    @Override
                                    public void faild(String imgUrl, String error) {
                                        ToastUtil.show("下载壁纸失败");
                                    }
                                });
                            } else {
                                ToastUtil.show("数据准备中，请稍后重试");
                            }
                            // The menu closes whether or not a download was started.
                            pop.dismiss();
                        }

                    });
                    pop_menu.findViewById(R.id.setBtn).setOnClickListener(new OnMultiClickListener() {

                        @Override
                        public void onMultiClick(View view) {
                            pop.dismiss();
                            OldSettingActivity.startThisAct(YwImageShowActivity.this);
                        }

                    });
                    // The popup opens below the menu icon.
                    pop.showAsDropDown(more_button_img);
                }

            });
        }
    }


    /**
     * Serves one page per wallpaper plus the ad page. The view type comes only from comparing the
     * position with mGdRealIndex.
     */
    private class MyAdapter extends RecyclerView.Adapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        private static final int ITEM_VIEW_TYPE_IMAGE = 0;
        private static final int ITEM_VIEW_TYPE_AD = 1;

        /**
         * The ad page gets a layout holding a web view; every other position gets the image layout
         * with a title and a description.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_AD) {
                return new AdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_qsj_ad, parent, false));
            } else {
                return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.images_show_item, parent, false));
            }
        }

        private class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView advTitle;
            TextView advContent;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.theImage);
                advTitle = (TextView) itemView.findViewById(R.id.advTitle);
                advContent = (TextView) itemView.findViewById(R.id.advContent);
            }
        }

        private class AdViewHolder extends RecyclerView.ViewHolder {
            YwWebView webView;

            public AdViewHolder(View view) {
                super(view);
                webView = (YwWebView) view.findViewById(R.id.webview);
            }

            /**
             * Loads the given page into the web view through YwWebView; none of the loading
             * callbacks do anything here.
             */
            public void show(String url) {
                webView.openUrlWithActivity(YwImageShowActivity.this,
                        url,
                        new YwWebView.WebLoadingCB() {
                            @Override
                            public void onProgressChanged(int progress) {
                            }

                            @Override
                            public void startLoading() {
                            }

                            @Override
                            public void endLoad() {
                            }
                        });
            }
        }

        /**
         * A fixed page that every bind of the ad page loads.
         */
        private String IMAGE_URL = "https://cpu.baidu.com/1022/d200be14?scid=70377";

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyLog.i("sss", "shen, onBindViewHolder pos= " + position + "; count = " + getPageCount());
            if (holder instanceof ImageViewHolder) {
                // Applies the same one-page shift as the scroll listener, so the image shown and
                // the URL offered for download match.
                if (position > GD_TUIJIAN_INDEX && mNeedHandleAdPlayer) {
                    position--;
                }
                ImageViewHolder imgHolder = (ImageViewHolder) holder;
                imgHolder.advTitle.setText(subPidWallpapers.get(position).name);
                imgHolder.advContent.setText(subPidWallpapers.get(position).info);
                GlideUtils.loadImg(imgHolder.imageView, subPidWallpapers.get(position).pic);
            } else {
                ((AdViewHolder) holder).show(IMAGE_URL);
                // Each bind of the ad page also tries to show the interstitial, so scrolling back
                // onto it tries again.
                showAd();
            }
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Exactly one position, mGdRealIndex, is treated as the ad page.
            if (mGdRealIndex == position) {
                return ITEM_VIEW_TYPE_AD;
            }
            return ITEM_VIEW_TYPE_IMAGE;
        }
    }

    private void createInterstitialAd() {
        MyLog.i("InterstitialAd", "createInterstitialAd");
        mAdType = "interAd";
        // Built with this activity and the placement id. The listener below only logs its events,
        // apart from onAdReady.
        mInterAd = new InterstitialAd(this, mAdPlaceId);
        mInterAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                MyLog.i("InterstitialAd", "onAdReady");
                mNeedHandleAdPlayer = true;
                // Rebinding every page means the ad page is bound again, which calls showAd once
                // the ad is ready.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAdPresent() {
                MyLog.i("InterstitialAd", "onAdPresent");

            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                MyLog.i("InterstitialAd", "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                MyLog.i("InterstitialAd", "onAdDismissed");
            }

            @Override
            public void onAdFailed(String s) {
                MyLog.i("InterstitialAd", "onAdFailed");
            }
        });
    }

    /**
     * Requires createInterstitialAd to have run first, which initListView ensures by calling the
     * two in order.
     */
    private void loadAd() {
        MyLog.i("InterstitialAd", "loadAd");
        mInterAd.loadAd();
    }

    private void showAd() {
        MyLog.i("InterstitialAd", "showAd");
        // 未开启插屏广告时不会创建
        if (mInterAd != null) {
            mInterAd.showAd(this);
        }
    }

    /**
     * Example: 10 wallpapers give 11 pages while mNeedHandleAdPlayer is true, or 10 when it is
     * false; a null list gives 0.
     */
    public int getPageCount() {
        if (subPidWallpapers == null) {
            return 0;
        } else {
            if (mNeedHandleAdPlayer) {
                return subPidWallpapers.size() + 1;
            } else {
                return subPidWallpapers.size();
            }
        }
    }


    /**
     * Tells Glide's RecyclerView preloader which image URL belongs to each adapter position. Glide
     * then requests it at the fixed screen size given in initListView.
     */
    public class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider<String> {
        private Context context;

        public MyPreloadModelProvider(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public List<String> getPreloadItems(int position) {
            MyLog.e("sss", "shen, getPreloadItems pos= " + position);
            String url = null;
            // Uses the adapter position directly as a list index. Position 0 and positions at or
            // beyond the list size return no URL, so nothing is preloaded for them.
            if (position != 0 && position < subPidWallpapers.size()) {
                url = subPidWallpapers.get(position).pic;
            }
            if (TextUtils.isEmpty(url)) {
                return Collections.emptyList();
            }
            return Collections.singletonList(url);
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull String item) {
            // A null builder makes the preloader skip an empty URL.
            if (StringUtil.isEmpty(item)) return null;
            return Glide.with(context).load(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on the main-thread handler once the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBackPressedSupport() {
        doBack();
    }

    private void doBack() {
        // Only the value "n" opens the advert list for the same cid before this screen closes.
        if ("n".equals(getIntent().getStringExtra("isOnlyFinish"))) {
            AdvertListShowActivity.startThisAct(this, getIntent().getStringExtra("cid"));
        }
        // The activity finishes on every back press, whether or not the list was opened.
        finish();
    }

}
