/*
 * Base activity that hosts fragments through a SupportActivityDelegate from the Fragmentation
 * library, forwarding lifecycle, touch, back and navigation calls to it. It can also manage a
 * fixed array of sibling fragments switched tab-style: initFragment loads or recovers them, and
 * the index of the visible one drives show/hide, command forwarding and activity-result routing.
 * onCreate sets up lock-screen handling, EventBus registration and a progress dialog, which
 * onDestroy releases, while setContentView builds the HTTP service around the content view. It
 * also implements BaseView with a dialog and toasts, and offers status-bar helpers, a button
 * countdown timer and a phone-number check.
 */
package com.selvatro.app.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.selvatro.app.R;
import com.selvatro.app.base.view.BaseView;
import com.selvatro.app.cache.CacheShowOnLockScreen;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.TelNumMatchUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.widget.DelayProgressDialog;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基础抽象类
 */
public abstract class BaseSupportActivity extends AppCompatActivity implements ISupportActivity, BaseView {
    /**
     * Runtime class name, so each subclass logs under its own name rather than this base class.
     */
    public final String TAG = getClass().getName();
    /**
     * Created at field initialisation with this activity, so it exists before onCreate forwards to
     * it; the navigation methods below all delegate to it.
     */
    final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);
    /**
     * Null until setContentView runs; rebuilt on each call so it always wraps the current content
     * view.
     */
    protected YouweiHttpService mYouweiHttpService;

    protected DelayProgressDialog progressDialog;

    /**
     * Subclasses assign a running timer here; clearTimer in onDestroy cancels it.
     */
    protected MyCountDownTimer myCountDownTimer;
    //所有的fragment
    private BaseSupportFragment[] mAllFragment;
    //最后一个fragment， 默认为-1
    private int mLastFmIndex = -1;
    //正在请求哪个接口
    protected String httpType = "httpInit";

    //初始化fragments集合
    protected void initFragment(int container, int showFragment, BaseSupportFragment[] baseSupportFragments) {
        // The caller's array is kept and, on the recovery path, overwritten in place, so
        // afterwards it holds the live instances.
        mAllFragment = baseSupportFragments;
        // If the first fragment class is already in the fragment manager, the activity is being
        // recreated with restored fragments, so the fresh instances passed in are swapped for the
        // restored ones instead of being added twice. Recovery is judged by the first class only.
        if (findFragment(mAllFragment[0].getClass()) != null) {
            for (int i = 0; i < mAllFragment.length; i++) {
                mAllFragment[i] = findFragment(mAllFragment[i].getClass());
            }
        } else {
            loadMultipleRootFragment(container, showFragment, mAllFragment);
        }
        // Set on both paths so later show/hide calls know which fragment is visible, e.g.
        // initFragment(id, 1, four fragments) makes index 1 current.
        mLastFmIndex = showFragment;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Routes the result only to the visible fragment: with four fragments and index 2
            // current, mAllFragment[2] receives it. Before initFragment the array is null and
            // nothing is forwarded; an exception thrown by the fragment is printed, not
            // propagated.
            if (mAllFragment != null && mAllFragment.length > mLastFmIndex) {
                mAllFragment[mLastFmIndex].l_onActivityResult(requestCode, resultCode, data);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void cmdToAllFramgment(String command) {
        if (mAllFragment != null) {
            for (int i = 0; i < mAllFragment.length; i++) {
                // Sends the command to every fragment, visible or not, in array order; does
                // nothing before initFragment.
                mAllFragment[i].cmdToAllFramgment(command);
            }
        }
    }



    public void cmdToCurrentFramgment(String command) {
        if (mAllFragment != null) {
            // Uses the same per-fragment hook as cmdToAllFramgment but targets only the visible
            // index.
            mAllFragment[mLastFmIndex].cmdToAllFramgment(command);
        }
    }

    public boolean isSameFragment(int index) {
        if (index == mLastFmIndex) {
            return true;
        }
        return false;
    }

    //显示某个fragment
    protected void showHideFragment(int showFragment) {
        // Re-selecting the visible index only re-enables and re-shows it; nothing is hidden.
        if (showFragment == mLastFmIndex) {
            resumeCurrentFragment();
        } else {
            // Enable the target, show it and hide the old one, then record the new index; the
            // index changes last because mLastFmIndex names the fragment to hide. Example: current
            // 0, call with 2 shows [2], hides [0], index becomes 2. An index outside the array
            // throws.
            mAllFragment[showFragment].enable();
            showHideFragment(mAllFragment[showFragment], mAllFragment[mLastFmIndex]);
            mLastFmIndex = showFragment;

        }
    }

    //显示当前fragment
    protected void resumeCurrentFragment() {
        mAllFragment[mLastFmIndex].enable();
        // The single-argument form shows this fragment and hides every other fragment in its
        // container.
        showHideFragment(mAllFragment[mLastFmIndex]);
    }

    //关闭当前fragment
    protected void disableCurrentFragment() {
        mAllFragment[mLastFmIndex].disable();
    }

    //获取当前位置
    protected int getCurrentFragmentIndex() {
        return mLastFmIndex;
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Perform some extra transactions.
     * 额外的事务：自定义Tag，添加SharedElement动画，操作非回退栈Fragment
     */
    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDelegate.onPostCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Delegate cleanup runs before super, then the timer, EventBus subscription and progress
        // dialog set up during this activity's life are released.
        mDelegate.onDestroy();
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button of a destroyed screen.
        clearTimer();
        // Paired with the register call in onCreate.
        EventBusUtil.unregister(this);
        if (progressDialog != null) {
            progressDialog.destry();
        }
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
    }

    /**
     * 事件分发机制，先交给代理处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The delegate sees touches first; when it returns true the event never reaches the view
        // hierarchy.
        if (mDelegate.dispatchTouchEvent(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onBackPressed() {
        // Final, so back handling is changed by overriding onBackPressedSupport or inside
        // fragments; the delegate decides where the press goes.
        mDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }


    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void post(final Runnable runnable) {
        mDelegate.post(runnable);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     * Load RootFragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     * Load RootFragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     * @param addToBackA  是否加入返回栈
     * @param allowAnimaA  是否允许动画
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackA, boolean allowAnimaA) {
        mDelegate.loadRootFragment(containerId, toFragment,addToBackA,allowAnimaA);
    }
    /**
     * 加载多个同级根Fragment,即同级平级全局展示
     *
     * @param containerId 容器id
     * @param showPosition   所加载的Fragment中需要显示的位置
     * @param toFragments 目标Fragments
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    /**
     * show一个Fragment,hide其他同栈所有Fragment
     * Show a fragment and hide other fragments in the same container.
     * 使用该方法时，要确保同级栈内无多余的Fragment,(只有通过loadMultipleRootFragment()载入的Fragment)
     * Use the method should ensure that at the same level within the stack of no excess Fragment,(Ie only through loadMultipleRootFragment () to load the Fragment)
     * 因为会先遍历取出同栈内所有的Fragment,然后进行show隐藏指定位置的Fragment, hide其余的Fragment.
     * Because it will take traversal first take out all the Fragment in the stack, and then show the Fragment hide the specified location, and then hide the rest of the Fragment.
     * 若是no-ui Fragment，不会被遍历出来
     */
    private void showHideFragment(ISupportFragment showFragment) {
        mDelegate.showHideFragment(showFragment);
    }

    /**
     * show一个Fragment,hide一个Fragment ; 主要用于类似微信主页那种 切换tab的情况
     * Show a fragment and hide another fragment.
     */
    private void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mDelegate.showHideFragment(showFragment, hideFragment);
    }


    /**
     * 启动新Fragment
     * Start Target Fragment
     *
     * @param toFragment 目标Fragment
     */
    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /**
     * 启动目标Fragment
     *
     * @param toFragment 目标Fragment
     * @param launchMode 启动模式
     *                   SINGLETOP      SingleTop启动模式
     *                   STANDARD       标准启动模式
     */
    public void start(ISupportFragment toFragment, @ISupportFragment.LaunchMode int launchMode) {
        mDelegate.start(toFragment, launchMode);
    }

    /**
     * 启动目标Fragment, 并接受回调结果
     *
     * @param toFragment    目标Fragment
     * @param requestCode   请求码
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        mDelegate.startForResult(toFragment, requestCode);
    }

    /**
     * 以跳转的方式启动目标Fragment
     * Launch the target Fragment with a jump
     *
     * @param toFragment 目标Fragment
     */
    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    /**
     * 以跳转的方式启动目标Fragment,并且出栈指定目标
     *
     * @param toFragment       目标Fragment
     * @param targetFragmentTag 指定目标
     * @param includeSelf      是否包括自身
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentTag, boolean includeSelf) {
        mDelegate.startWithPopTo(toFragment, targetFragmentTag, includeSelf);
    }


    /**
     * replace()方法,子Fragment内部使用
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        mDelegate.replaceFragment(toFragment, addToBackStack);
    }

    public void pop() {
        mDelegate.pop();
    }

    /**
     * 出栈到targetFragmentClass栈内的Fragment，targetFragmentClass指定目标Fragment的Class
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }


    public void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        mDelegate.setDefaultFragmentBackground(backgroundRes);
    }


    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    /**
     * Looks up an existing instance of the class in this activity's fragment manager; initFragment
     * relies on a non-null result to detect restored fragments.
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁屏显示控制
        CacheShowOnLockScreen.applyPhoneLockScreenCfg(this);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        mDelegate.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        // Created here, so showLoadingDialog and dismissLoadingDialog work only after onCreate.
        progressDialog = new DelayProgressDialog(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // android.R.id.content is the frame holding the inflated layout, so the service gets the
        // same kind of root as the View overload below.
        mYouweiHttpService = new YouweiHttpService(this, findViewById(android.R.id.content));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mYouweiHttpService = new YouweiHttpService(this, view);
    }

    //用于初始化开头
    protected void initHeadView(String title) {
        initHeadView(title, false);
    }

    protected void initHeadView(String title, boolean lightStatus) {
        // Both views are optional; a layout without a back button or title still gets the
        // status-bar change at the end.
        View viewById = findViewById(R.id.left_button);
        TextView textView = (TextView) findViewById(R.id.title_back_b);
        if (textView != null)
            textView.setText(title);
        if (viewById != null) {
            viewById.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    finish();
                }
            });
        }
        changeStatusBar(lightStatus);
    }

    protected void changeStatusBar(boolean lightStatus) {
        View statusBar = findViewById(R.id.statusBar);
        if (statusBar == null) {
            // Without a statusBar view in the layout, a detached placeholder view is passed so the
            // status-bar mode is still applied.
            ImmersionBarUtils.changeStatusBarForce(this, new View(this), lightStatus);
            return;
        }
        ImmersionBarUtils.changeStatusBarForce(this, statusBar, lightStatus);
    }

    /**
     * 把icon变成白色的
     */
    protected void changeImage2White(ImageView view) {
        // mutate gives this ImageView its own drawable state, so tinting it white does not
        // recolour other views sharing the same resource.
        Drawable wrap = DrawableCompat.wrap(view.getDrawable()).mutate();
        DrawableCompat.setTint(wrap, ContextCompat.getColor(this, android.R.color.white));
        view.setImageDrawable(wrap);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-read on every restart so a lock-screen setting changed while this activity was
        // stopped takes effect; both window flags are always added or cleared together.
        if (CacheShowOnLockScreen.getIsShowLockScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    @Override
    public void showLoadingDialog(String loadTitle) {
        progressDialog.showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        progressDialog.dismissDialog();
    }

    @Override
    public void showErrorDialog(String errorContent) {
        ToastUtil.show(errorContent);
    }

    @Override
    public void showNotRegiestAsert() {
        LoginChecker.isNeedShowLoginAlter(this);
    }

    @Override
    public void showError(String content) {
        ToastUtil.show(content);
    }

    protected void whiteStatusBar(View statusView) {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes statusView down by the status bar height so it is not drawn under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(statusView);
    }

    protected void transStatusBar(View statusView, Boolean isLight) {
        // Same margin as whiteStatusBar, but the bar is made transparent and isLight selects light
        // mode, meaning dark status-bar icons.
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, isLight);
        BarUtils.addMarginTopEqualStatusBarHeight(statusView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
    }

    /**
     * Inner timer that turns a button into a countdown: time and step are in milliseconds, the
     * button refuses clicks while ticking and is restored on finish.
     */
    public class MyCountDownTimer extends CountDownTimer {
        Button timebutton;

        /**
         * Default colours used by updateTimeBtEnable; setTextColor replaces both.
         */
        int textEnableColor = Color.rgb(247, 84, 28);
        int textDisableColor = Color.rgb(204, 204, 204);

        public MyCountDownTimer(Button button, long time, long step) {
            super(time, step);
            this.timebutton = button;
        }

        public void setTextColor(int enableColor, int disableColor) {
            this.textEnableColor = enableColor;
            this.textDisableColor = disableColor;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only clickability is turned off here; the disabled colour appears only if the caller
            // also calls updateTimeBtEnable(false).
            timebutton.setClickable(false);
            // Integer division floors to whole seconds: 59,500 ms left shows 59 followed by the
            // suffix.
            timebutton.setText(millisUntilFinished / 1000 + "s后");
        }

        @Override
        public void onFinish() {
            timebutton.setText("重新获取");
            timebutton.setClickable(true);
            // Re-enables the button and applies the enabled colour.
            updateTimeBtEnable(true);
        }

        /**
         * 更新按钮使能状态
         */
        public void updateTimeBtEnable(boolean enable) {
            timebutton.setEnabled(enable);
            int color = enable ? textEnableColor : textDisableColor;
            timebutton.setTextColor(color);
        }
    }

    private void clearTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            // Nulling makes repeated calls do nothing after the first cancel.
            myCountDownTimer = null;
        }
    }

    /**
     * 是否是有效的电话号码
     */
    protected boolean isValidePhoneNum(String phone) {
        // Null or empty input is rejected.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Only numbers beginning with 1 go through the mobile-number check; any other non-empty
        // string, e.g. 02012345678, returns true without further checks.
        if (phone.startsWith("1")) {
            return TelNumMatchUtils.isMobileNumber(phone);
        }
        return true;
    }
}
