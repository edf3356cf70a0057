package com.selvatro.app.bean;

/**
 * Retrofit 接口的统一返回：{"code":"200","msg":"…","datas":{…}}
 */
public class BaseResp<T> {
    private String code;
    private String msg;
    private T datas;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getDatas() {
        return datas;
    }

    /**
     * code 为 "200" 时成功
     */
    public boolean isSucessed() {
        return "200".equals(code);
    }
}
