package com.galrenex.leto.game.base.http;

/**
 * 请求结果回调：成功带解析后的数据，失败带错误码和信息
 */
public abstract class HttpCallbackDecode<T> {

    public abstract void onDataSuccess(T data);

    public abstract void onFailure(String code, String message);
}
