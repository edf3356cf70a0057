package com.selvatro.app.base.rx;

import com.selvatro.app.base.view.BaseView;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 带加载框的请求回调：订阅时显示加载框（showDialog 为 false 时不显示），结束时关闭
 */
public abstract class BaseDialogObserver<T> implements SingleObserver<T> {
    protected BaseView mBaseView;
    private final boolean mShowDialog;

    public BaseDialogObserver(BaseView baseView) {
        this(baseView, true);
    }

    public BaseDialogObserver(BaseView baseView, boolean showDialog) {
        mBaseView = baseView;
        mShowDialog = showDialog;
    }

    public abstract void success(T t);

    /**
     * 失败处理，默认：未登录弹登录提示，其他错误提示信息
     */
    public void error(Throwable throwable) {
        BaseObserver.showError(mBaseView, throwable);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mShowDialog && mBaseView != null) {
            mBaseView.showLoadingDialog("");
        }
    }

    @Override
    public void onSuccess(T t) {
        dismiss();
        success(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        error(e);
    }

    private void dismiss() {
        if (mShowDialog && mBaseView != null) {
            mBaseView.dismissLoadingDialog();
        }
    }
}
