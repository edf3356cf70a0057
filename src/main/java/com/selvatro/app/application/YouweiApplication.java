/*
 * Sets up the app process: in the main process only, it starts the push, ad, trade, mini-game,
 * picture-selector and video-feed SDKs, watches every activity's lifecycle, and builds the shared
 * Common bean of device and version data. A static block sets SmartRefreshLayout's default texts,
 * header and footer at class load, so they apply in every process, before onCreate runs. onCreate
 * stores the singleton that getInstance returns; in other processes it stays null. The Common bean
 * is built once during onCreate and rebuilt whenever setSnAndImei stores a new imei.
 */
package com.selvatro.app.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.work.Configuration;

import cn.jiguang.junion.JUnionInterface;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.jgad.JGAdListener;
import cn.jiguang.junion.player.ylplayer.JGPlayerConfig;
import cn.jiguang.junion.player.ylplayer.callback.OnPlayerCallBack;
import cn.jiguang.junion.ui.configs.CommentConfig;
import cn.jiguang.junion.ui.configs.JGUIConfig;
import cn.jiguang.junion.ui.configs.callback.CommentCallback;
import cn.jiguang.junion.ui.configs.callback.LikeCallback;
import cn.jiguang.junion.ui.configs.callback.OnAvatarClickListener;
import cn.jiguang.junion.ui.configs.callback.OnLittleVideoCallBack;
import cn.jiguang.junion.ui.configs.callback.OnRelateVideoListener;
import cn.jiguang.junion.ui.configs.callback.ShareCallback;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selvatro.app.adProvider.kuaishou.KsAdManagerHolder;
import com.selvatro.app.adProvider.toutiao.TTAdManagerHolder;
import com.selvatro.app.adProvider.youlianghui.YlhAdManagerHolder;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.core.manager.AdvertCoreManager;
import com.selvatro.app.data_center.ImeiSnData;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.picture.PictureSelectorEngineImp;
import com.selvatro.app.shoppingmall.ui.login.bean.Common;
import com.selvatro.app.shoppingmall.widget.ThreePointClassicsHeader;
import com.selvatro.app.thread_sdk.jpush.MyJPushHolder;
import com.selvatro.app.thread_sdk.leto.LetoHolder;
import com.selvatro.app.ui.YouweiShowActivity;
import com.zj.zjsdk.ZjSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as WorkManager's Configuration.Provider and as the IApp that PictureAppMaster is given
 * in onCreate, so both libraries reach this object for context and configuration.
 */
public class YouweiApplication extends Application implements Configuration.Provider, IApp {
    private final String TAG = YouweiApplication.class.getSimpleName();

    /**
     * Replaced with a new Common object by every initCommonBean call, so a reference taken before
     * setSnAndImei still holds the old imei.
     */
    public Common YouweiCommon;
    //广告投放判断是否正在广告过程中
    public boolean isAdvertVisable=false;
    //广告页面数据缓存
    public static List<TheAdvertData> listAdDatas;
    /**
     * Assigned only in onCreate after the main-process check, so getInstance returns null before
     * onCreate and in every other process.
     */
    private static YouweiApplication mYouweiApplication;
    public static YouweiApplication getInstance() {
        return mYouweiApplication;
    }
    /**
     * Holds the literal "imei" until setSnAndImei stores a value; initCommonBean copies whatever
     * is here at the time it runs.
     */
    private String imei="imei";

    //刷新控件的全局默认文案、header和footer
    static {
        // These static assignments run once when the class loads, before any layout is inflated,
        // so every ClassicsFooter created later shows these texts unless it overrides them.
        ClassicsFooter.REFRESH_FOOTER_PULLING = "奋力加载中，请稍后...";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "奋力加载中，请稍后...";
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "奋力加载中，请稍后......";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "奋力加载中，请稍后......";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";
        // The creator runs for each SmartRefreshLayout that has no header of its own. The drag
        // rate of 2.0 lets the header be pulled to twice its height, so 200 with the height of 100
        // set here. Rebound takes 300 ms.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setReboundDuration(300);
                layout.setHeaderHeight(100.0F);
                layout.setHeaderMaxDragRate(2.0F);
                return new ThreePointClassicsHeader(context);
            }
        });
        // Runs once per layout that needs a default footer. It sets a 17 drawable and an 11 title
        // size, and the finish state shows for 200 ms before the footer resets.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // With this off, load-more cannot start while the list is shorter than the screen.
                layout.setEnableLoadMoreWhenContentNotFull(false);
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(17.0F);
                footer.setTextSizeTitle(11.0F);
                footer.setFinishDuration(200);
                return footer;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From API 28 on, a WebView data directory cannot be shared across processes. Each process
        // whose name differs from the literal below gets its own suffix. This runs before the
        // main-process return, so secondary processes also get it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // A null name, when no running process matches this pid, leaves the default directory
            // unchanged.
            if (processName != null && !"com.mashanghui.app".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }

        //执行onCreate
        if (!isMainProcess(this)) {
            return;
        }
        // Stored before any SDK starts, so code reached from those init calls can already use
        // getInstance.
        mYouweiApplication=this;
        MyLog.i(TAG,"init, YouweiApp -start");

        // Runs before the lifecycle watcher is registered, so activities this SDK opens during
        // init are not yet observed.
        ZjSdk.init(this, "YOUR_ZJ_APP_ID");

        // 监听所有activity的生命周期
        actWatch();

        //初始化list
        listAdDatas = new ArrayList<TheAdvertData>();

        //初始化handlerUtils
        HandlerUtils.init();
        //极光推送-初始化
        MyJPushHolder.init(this);
        //头条sdk-初始化
        TTAdManagerHolder.init(this);
        //快手sdk-初始化
        KsAdManagerHolder.init(this);
        //优量汇sdk-初始化
        YlhAdManagerHolder.init(this);

        // The init is asynchronous and its outcome is only logged; onCreate continues without
        // waiting, so trade calls made right after startup may run before it finishes.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                MyLog.d(TAG, " AlibcTradeSDK  onSuccess  ");
            }

            @Override
            public void onFailure(int code, String msg) {
                MyLog.e(TAG, "asyncInit   code=" + code + "  msg=" + msg);
            }
        });

        // Runs before any setSnAndImei call can happen, so the first bean carries the default imei
        // value.
        initCommonBean();
        //leto小游戏接入
        LetoHolder.init(this);

        // Hands this object to the picture library, which then calls getAppContext and
        // getPictureSelectorEngine on it.
        PictureAppMaster.getInstance().setApp(this);


        //极光推送初始化
        initJpushFeed();



    }

    /**
     * JUnionInterface is set to debug and initialised before the UI and player settings are
     * chained on. Every callback registered here only writes a log, so feed, ad, comment and
     * playback events change no app state.
     */
    private void initJpushFeed() {
        //设置debug模式，打印更多log信息
        JUnionInterface.setDebugMode(true);
        JUnionInterface.init(this);
        //界面自定义
        JGUIConfig.getInstance()
                .feedPlayStyle(1)   // 设置feed流视频播放方式
                .littleLikeShow(true)   // 小视频点赞显示
                .littleShareShow(true)  // 小视频分享显示
                .littleShowGuide(true)
                .littleComment(CommentConfig.CommentType.SHOW_COMMENT_ALL) // feed流小视频评论方式配置
                .videoComment(CommentConfig.CommentType.SHOW_COMMENT_LIST) // feed流视频评论方式配置
                .setVideoSurfaceModel(1)  // 视频播放时的SurfaceModel
                .videoLikeShow(true)        // 视频点赞显示
                .videoShareShow(true)       // 视频分享显示
                .followChannelAvailable(true) // 是否在列表页显示关注tab
                .feedAvatarClickable(true)
                .feedPlayAuto(true)
                .registerAdListener(new JGAdListener() {
                    /**
                     * 广告请求成功
                     */
                    @Override
                    public void onSuccess(String type, int position, String reqId, String ecpm) {
                        // Each ad callback in this listener writes one info line built from its
                        // arguments and nothing else.
                        android.util.Log.i(TAG, "[onSuccess] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告失败
                     */
                    @Override
                    public void onError(String type, int position, String reqId, int code, String msg, String ecpm) {
                        android.util.Log.i(TAG, "[onError] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告渲染失败
                     *
                     * @param type
                     * @param position
                     * @param reqId
                     * @param code
                     * @param msg
                     * @param ecpm
                     */
                    @Override
                    public void onRenderError(String type, int position, String reqId, int code, String msg, String ecpm) {
                        android.util.Log.i(TAG, "[onRenderError] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告展示
                     */
                    @Override
                    public void onShow(String type, int position, String reqId, String ecpm) {
                        android.util.Log.i(TAG, "[onShow] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告点击
                     */
                    @Override
                    public void onClick(String type, int position, String reqId, String ecpm) {
                        android.util.Log.i(TAG, "[onClick] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告跳过
                     */
                    @Override
                    public void onSkip(String type, int position, String reqId, String ecpm) {
                        android.util.Log.i(TAG, "[onSkip] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告播放结束
                     */
                    @Override
                    public void onTimeOver(String type, int position, String reqId, String ecpm) {
                        android.util.Log.i(TAG, "[onTimeOver] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 广告关闭
                     */
                    @Override
                    public void onClose(String type, int position, String reqId, String ecpm) {
                        android.util.Log.i(TAG, "[onClose] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    /**
                     * 无广告返回
                     */
                    @Override
                    public void onAdEmpty(String type, int position, String reqId, String ecpm) {
                        android.util.Log.i(TAG, "[onAdEmpty] adType = " + type + " source = " + position + " reqId = " + reqId + " pid = " + ecpm);
                    }

                    @Override
                    public void onVideoStart(String sdk, int scenes, String pid, String reason) {
                        // The video callbacks reuse the ad log layout, so sdk, scenes, pid and
                        // reason print under the adType, source, reqId and pid labels.
                        android.util.Log.i(TAG, "[onVideoStart] adType = " + sdk + " source = " + scenes + " reqId = " + pid + " pid = " + reason);
                    }

                    @Override
                    public void onVideoPause(String sdk, int scenes, String pid, String reason) {
                        android.util.Log.i(TAG, "[onVideoPause] adType = " + sdk + " source = " + scenes + " reqId = " + pid + " pid = " + reason);
                    }

                    @Override
                    public void onVideoResume(String sdk, int scenes, String pid, String reason) {
                        android.util.Log.i(TAG, "[onVideoResume] adType = " + sdk + " source = " + scenes + " reqId = " + pid + " pid = " + reason);
                    }

                    @Override
                    public void onVideoComplete(String sdk, int scenes, String pid, String reason) {
                        android.util.Log.i(TAG, "[onVideoComplete] adType = " + sdk + " source = " + scenes + " reqId = " + pid + " pid = " + reason);
                    }

                    @Override
                    public void onVideoError(String sdk, int scenes, String pid, String reason) {
                        android.util.Log.i(TAG, "[onVideoError] adType = " + sdk + " source = " + scenes + " reqId = " + pid + " pid = " + reason);
                    }
                });
        // Each register call returns the config object, which lets the comment, like, avatar,
        // related-video, little-video and share callbacks chain in one statement.
        JGUIConfig.getInstance().registerCommentCallBack(new CommentCallback() {
            @Override
            public void onCommentClick(String json) {
                // 评论框 点击回调
                android.util.Log.e("Comment", "评论点击");
            }

            @Override
            public void onCommentSend(String json) {
                // 评论发送回调
                android.util.Log.e("Comment", "评论发送");
            }

            @Override
            public boolean onCommentShow(String json) {
                // 评论框 弹出展示
                android.util.Log.e("Comment", "评论展示");
                // Returns false for every json value it receives.
                return false;
            }

            @Override
            public void onCommentHide(String json) {
                // 评论框 关闭
                android.util.Log.e("Comment", "评论关闭");
            }
        }).registerLikeCallBack(new LikeCallback() {
            @Override
            public void onLike(String json, boolean liked) {
                // 点赞回调 liked true 点赞; false 取消点赞
                android.util.Log.e("onLike", (liked ? "点赞：" : "取消点赞：") + json);
            }
        }).registerAvatarClick(new OnAvatarClickListener() {
            @Override
            public void onAvatarClick() {
                // 头像点击回调
                android.util.Log.e("Avatar", "头像被点击了");
            }
        }).registerRelateClick(new OnRelateVideoListener() {
            @Override
            public void onRelateClick(String json) {
                // 相关视频点击回调
                android.util.Log.e("Relate", "相关视频被点击了：" + json);
            }
        }).registerLittleVideoCallBack(new OnLittleVideoCallBack() {
            @Override
            public void onPositionChange(int position) {
                // 小视频 position 变化回调
                android.util.Log.e("onPositionChange", "当前位置：" + position);
            }
        }).registerShareCallBack(new ShareCallback() {
            @Override
            public void onShare(Context context, MediaInfo mediaInfo) {
                // 分享回调
                android.util.Log.e("onShare", "分享信息：" + mediaInfo);
            }
        });

        //视频播放器配置
        JGPlayerConfig.config().registerPlayerCallBack(new OnPlayerCallBack() {

            @Override
            public void onStart(String string, String string2, String string3) {
                // Each player callback logs only its first two arguments, labelled as page and
                // video id; the third string, and the loop count in onLoopComplete, are ignored.
                android.util.Log.d(TAG, "播放状态---onStart [pager：" + string + "  videoID：" + string2 + "]");

            }

            @Override
            public void onPause(String string, String string2, String string3) {
                android.util.Log.d(TAG, "播放状态---onPause [pager：" + string + "  videoID：" + string2 + "]");
            }

            @Override
            public void onResume(String string, String string2, String string3) {
                android.util.Log.d(TAG, "播放状态---onResume [pager：" + string + "  videoID：" + string2 + "]");
            }

            @Override
            public void onComplete(String string, String string2, String string3) {
                android.util.Log.d(TAG, "播放状态---onComplete [pager：" + string + "  videoID：" + string2 + "]");
            }

            @Override
            public void onLoopComplete(String string, String string2, String string3, int i) {
                android.util.Log.d(TAG, "播放状态---onLoopComplete [pager：" + string + "  videoID：" + string2 + "]");

            }

            @Override
            public void onStuckStart(String string, String string2, String string3) {
                android.util.Log.d(TAG, "播放状态---onStuckStart [pager：" + string + "  videoID：" + string2 + "]");

            }

            @Override
            public void onStuckEnd(String string, String string2, String string3) {
                android.util.Log.d(TAG, "播放状态---onStuckEnd [pager：" + string + "  videoID：" + string2 + "]");
            }

            @Override
            public void onError(String string, String string2, String string3) {
                android.util.Log.d(TAG, "播放状态---onError [pager：" + string + "  videoID：" + string2 + "]");

            }

            /**
             * 视频Stop回调
             * @param pager 页面标识
             * @param vid 当前视频ID
             */
            @Override
            public void onStop(String pager, String vid, String style) {
                // The style argument is not logged.
                android.util.Log.d(TAG, "播放状态---onStop [pager：" + pager + "  videoID：" + vid + "]");
            }
        });
    }





    /**
     * 是否是普通手机
     *
     * @return 默认true
     */
    public boolean isCommonPhone() {
        // Delegates to the vendor widget once AdvertCoreManager has set one; until then, or if it
        // stays null, every caller gets true.
        if (AdvertCoreManager.mVendorWidget != null) {
            return AdvertCoreManager.mVendorWidget.isCommonPhone();
        }
        return true;
    }


    /**
     * 监听界面信息
     */
    private void actWatch() {
        // The callbacks object is registered once per main process and stays registered for the
        // app's lifetime. Only onActivityCreated updates MyActivityManager, so the recorded
        // activity is the most recently created one, not the one most recently resumed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                MyLog.w(TAG, "actWatch, onActivityCreated  act_name = " + activity.getLocalClassName() + "; act=" + activity);
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                MyLog.w(TAG, "actWatch, onActivityStarted  act_name = " + activity.getLocalClassName() + "; act=" + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyLog.w(TAG, "actWatch, onActivityResumed  act_name = " + activity.getLocalClassName() + "; act=" + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MyLog.w(TAG, "actWatch, onActivityPaused  act_name = " + activity.getLocalClassName() + "; act=" + activity);

            }

            @Override
            public void onActivityStopped(Activity activity) {
                MyLog.w(TAG, "actWatch, onActivityStopped  act_name = " + activity.getLocalClassName() + "; act=" + activity);
                // getLocalClassName drops the app package prefix only from classes inside it, so
                // classes from other packages keep their full name for these substring checks. The
                // three branches run in order, the first match wins, and each one does the same
                // work.
                if(activity.getLocalClassName().contains("com.bytedance.sdk.openadsdk.activity.base")){
                    //当前activity是广告activity
                    if(YouweiShowActivity.sYouweiShowActivityStatus!=0){

                        // Starting from the stopping activity uses it as the context while it is
                        // still alive; finish follows right after, whatever the status value was.
                        YouweiShowActivity.startThisAct(activity,true,false);
                    }
                    // Finished whenever its name matches, even when the status is 0 and nothing
                    // new is started.
                    activity.finish();
                }
                else  if(activity.getLocalClassName().contains("com.ss.android.downloadlib.activity")){
                    //当前activity是广告下载activity
                    if(YouweiShowActivity.sYouweiShowActivityStatus!=0){

                        YouweiShowActivity.startThisAct(activity,true,false);
                    }
                    activity.finish();
                }
                else  if(activity.getLocalClassName().contains("com.qq.e.ads.ADActivity")){
                    //当前activity是广告activity
                    if(YouweiShowActivity.sYouweiShowActivityStatus!=0){

                        YouweiShowActivity.startThisAct(activity,true,false);
                    }
                    activity.finish();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                MyLog.w(TAG, "actWatch, onActivitySaveInstanceState  act_name = " + activity.getLocalClassName() + "; act=" + activity);

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                MyLog.w(TAG, "actWatch, onActivityDestroyed  act_name = " + activity.getLocalClassName() + "; act=" + activity);

            }
        });
    }



    /**
     * Finds this process's name by matching the current pid against the running-process list. It
     * returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public Context getAppContext() {

        // Returns the Application itself, which lives as long as the process.
        return this;
    }

    /**
     * Returns true on every call.
     */
    public boolean isShowRespLog() {
        //显示请求信息
        return true;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // Creates a new engine instance on each call rather than reusing one.
        return new PictureSelectorEngineImp();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager reads this through the Configuration.Provider interface; only its messages
        // at INFO level or above are logged.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build();
    }

    /**
     * 判断当前进程是否为本应用的主进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // The main process is the one whose name equals the package name. For example, a process
        // named "<package>:push" with our pid matches on pid but not on name, so it gets false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        if (processInfos == null) {
            MyLog.i("app", "isMainProcess get getRunningAppProcesses null");

            // Fallback when the process list is null; Integer.MAX_VALUE asks for every running
            // service.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if (services == null) {
                MyLog.i("app", "isMainProcess get getRunningServices null");
                return false;
            }
            for (ActivityManager.RunningServiceInfo amService : services) {
                // This compares the service's package, not a process name, so it returns true only
                // when one of this package's services runs in our pid; a process with no services
                // gets false.
                if (amService.pid == myPid && mainProcessName.equals(amService.service.getPackageName())) {
                    return true;
                }
            }

            return false;
        } else {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {

                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }

        }
        return false;
    }

    public void setSnAndImei(String sn, String imeiNow){
        // Stores whatever ImeiSnData returns, then rebuilds YouweiCommon so later readers of the
        // bean see the new imei.
        imei= ImeiSnData.setSnAndImei(this, sn, imeiNow);
        initCommonBean();
    }

    /**
     * Returns the package's integer versionCode, or 0 when the package lookup throws
     * NameNotFoundException.
     */
    public int getVersionName() {
        PackageManager packageManager = getPackageManager();
        int versionCode=0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
           return packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void initCommonBean(){
        // Builds a fresh bean from the current imei field, the OS release string and the version
        // code; the old bean is not modified.
        YouweiCommon = new Common();
        YouweiCommon.imei=imei;
        YouweiCommon.osversion=android.os.Build.VERSION.RELEASE;
        YouweiCommon.appversion=getVersionName();
    }

}
