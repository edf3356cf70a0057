package com.selvatro.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvatro.app.base.view.BaseView;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.MyLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 基础Fragment：把生命周期映射到 l_* 回调
 * l_onLazyInitView 第一次可见时调用一次；l_onResumeFragment 每次可见（resume 且未 hide）调用；
 * l_onHideFragment 每次变为不可见时调用。disable 后不再分发可见回调，直到 enable。
 */
public abstract class BaseSupportFragment extends Fragment implements ISupportFragment, BaseView {
    public String TAG = getClass().getSimpleName();
    //正在请求哪个接口
    protected String httpType = "httpInit";

    private boolean mIsEnable = true;
    private boolean mIsVisible = false;
    private boolean mIsLazyInited = false;
    private Bundle mSavedInstanceState;

    public abstract View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void l_onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void l_onLazyInitView(Bundle savedInstanceState);

    public abstract void l_onResumeFragment();

    public abstract void l_onHideFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        View view = l_onCreateView(inflater, container, savedInstanceState);
        // 复用的根 view 可能还挂在旧的父容器上
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 子类自己在 onCreateView/onViewCreated 里注册的，这里不会重复注册
        EventBusUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    private void dispatchVisible(boolean visible) {
        if (visible) {
            if (mIsVisible || !mIsEnable) {
                return;
            }
            mIsVisible = true;
            if (!mIsLazyInited) {
                mIsLazyInited = true;
                l_onLazyInitView(mSavedInstanceState);
            }
            l_onResumeFragment();
        } else if (mIsVisible) {
            mIsVisible = false;
            l_onHideFragment();
        }
    }

    public void enable() {
        mIsEnable = true;
    }

    public void disable() {
        dispatchVisible(false);
        mIsEnable = false;
    }

    /**
     * 宿主 activity 下发的命令，按 EventMsg 的 tag 交给 onEventMainThread 处理
     */
    public void cmdToAllFramgment(String command) {
        MyLog.i(TAG, "cmdToAllFramgment command = " + command);
        EventMsg msg = new EventMsg();
        msg.setTag(command);
        onEventMainThread(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsg msg) {
        MyLog.d(TAG, "onEventMainThread tag = " + msg.getTag());
    }

    // 加载框、错误提示交给宿主 activity
    @Override
    public void showLoadingDialog(String msg) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoadingDialog(msg);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String msg) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showError(msg);
        }
    }

    @Override
    public void showNotRegiestAsert() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showNotRegiestAsert();
        }
    }
}
