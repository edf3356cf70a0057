package com.selvatro.app.cache;

import android.content.Context;

import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.bean.AuthConfigBean;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.JsonUtil;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.HttpConfig;

import java.util.HashMap;

/**
 * 设备鉴权：auth/auth 换取设备 token（存 authToken）与 deviceId，auth/config 同步配置
 */
public class AuthUtils {
    private static final String TAG = "AuthUtils";
    private static final String DEVICE_ID = "deviceId";
    private static AuthUtils instance;

    public static synchronized AuthUtils getInstance() {
        if (instance == null) {
            instance = new AuthUtils();
        }
        return instance;
    }

    public String getAuthToken(Context context) {
        Context ctx = context != null ? context : YouweiApplication.getInstance();
        if (ctx == null) {
            return "";
        }
        return SharePreferenceUtils.getString(ctx, SharePreferenceUtils.AUTH_TOKEN, "");
    }

    public String getDeviceId() {
        if (YouweiApplication.getInstance() == null) {
            return "";
        }
        return SharePreferenceUtils.getString(YouweiApplication.getInstance(), DEVICE_ID, "");
    }

    /**
     * 注册设备，成功后保存 token、deviceId；回调在主线程
     */
    public void regAuth(final Context context, final IGetTokenCb cb) {
        YouweiHttpService httpService = new YouweiHttpService(context, null);
        httpService.postRequestAsSilent(HttpConfig.yw_auth, new HashMap<String, Object>(), new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                BaseParser parser = new BaseParser(result);
                final String token = JsonUtil.getValueOfStr(parser.datas, "token");
                final boolean ok = parser.isSucessed() && StringUtil.isNotEmpty(token);
                if (ok) {
                    SharePreferenceUtils.setString(context, SharePreferenceUtils.AUTH_TOKEN, token);
                    SharePreferenceUtils.setString(context, DEVICE_ID, JsonUtil.getValueOfStr(parser.datas, "deviceId"));
                }
                MyLog.i(TAG, "regAuth, onResponse ok = " + ok);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            cb.onGetTokenSucess(token);
                        } else {
                            cb.onGetTokenError();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                MyLog.e(TAG, "regAuth, onErrorResponse");
                cb.onGetTokenError();
            }

            @Override
            public void onReLoadBtnClick() {
                regAuth(context, cb);
            }
        });
    }

    /**
     * 同步服务器配置（auth/config）
     */
    public void syncConfigFromService(Context context) {
        YouweiHttpService httpService = new YouweiHttpService(context, null);
        httpService.postRequestAsSilent(HttpConfig.yw_auth_config, new HashMap<String, Object>(), new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                AuthConfigBean configBean = new AuthConfigBean(result);
                MyLog.i(TAG, "syncConfigFromService, code = " + configBean.getCode() + "; configs = " + JsonUtil.getValueOfObject(configBean.datas, "configs"));
            }

            @Override
            public void onErrorResponse() {
                MyLog.e(TAG, "syncConfigFromService, onErrorResponse");
            }

            @Override
            public void onReLoadBtnClick() {
                syncConfigFromService(context);
            }
        });
    }

    public interface IGetTokenCb {
        void onGetTokenSucess(String token);

        void onGetTokenError();
    }
}
