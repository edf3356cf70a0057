package com.selvatro.app.base.rx;

import com.selvatro.app.bean.BaseResp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 网络请求的统一转换：io 线程请求，主线程回调；code 为 "200" 时发出 datas，否则以 RespException 结束
 */
public class BaseObservable {

    @SuppressWarnings("unchecked")
    public static <T> Single<T> getNetSingle(Single<BaseResp<T>> single) {
        return single.subscribeOn(Schedulers.io())
                .map(resp -> {
                    if (!resp.isSucessed()) {
                        throw new RespException(resp.getCode(), resp.getMsg());
                    }
                    // RxJava 不允许发出 null：没有 datas 的成功返回（BaseResp<Object>）发出 msg
                    if (resp.getDatas() == null) {
                        return (T) (resp.getMsg() == null ? "" : resp.getMsg());
                    }
                    return resp.getDatas();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务器返回非 200 的 code
     */
    static class RespException extends RuntimeException {
        final String code;

        RespException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
