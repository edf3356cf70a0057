package com.selvatro.app.base.rx;

import com.selvatro.app.base.view.BaseView;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.YouweiHttpService;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 不带加载框的请求回调：失败时未登录(102)弹登录提示，其他错误交给 view 提示
 */
public abstract class BaseObserver<T> implements SingleObserver<T> {
    protected BaseView mBaseView;

    public BaseObserver(BaseView baseView) {
        mBaseView = baseView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        MyLog.d("BaseObserver", "onSubscribe " + getClass().getName());
    }

    @Override
    public void onError(Throwable e) {
        showError(mBaseView, e);
    }

    static void showError(BaseView baseView, Throwable e) {
        MyLog.e("BaseObserver", "onError " + e);
        if (baseView == null) {
            return;
        }
        if (e instanceof BaseObservable.RespException
                && YouweiHttpService.HTTP_RESP_NOT_LOGIN.equals(((BaseObservable.RespException) e).code)) {
            baseView.showNotRegiestAsert();
        } else {
            baseView.showError(e.getMessage());
        }
    }
}
