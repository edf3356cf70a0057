package ad.api;

import ad.api.model.AdInfo2;

import java.util.List;

public interface AdCallback {


    /**
     * 请求成功
     *
     * @param configList
     */
    void onSuccess(List<AdInfo2> configList);

    /**
     * 请求失败
     *
     * @param msg
     */
    void onFail(String msg, int code);

}
