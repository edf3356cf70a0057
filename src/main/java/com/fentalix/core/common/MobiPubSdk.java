package com.fentalix.core.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.core.AdParams;
import com.fentalix.core.listener.IDrawAdListener;
import com.fentalix.core.strategy.DrawAdStrategy;
import com.fentalix.core.strategy.StrategyError;
import com.fentalix.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.SdkManager;
import app.bean.AdBean;
import app.bean.ConfigAdBean;
import app.bean.ConfigBean;
import app.bean.ConfigItemBean;
import app.bean.ShowAdBean;
import app.bean.ShowAdConfig;
import app.bean.SortMode;
import app.bean.ParameterBean;
import app.http.Dispatcher;
import app.http.ExceptionFormatter;
import app.http.HttpExecutor;
import app.http.HttpRequest2;
import app.http.RequestParams;
import app.http.Response2;

/**
 * MobiPub 聚合入口。配置（各广告位的平台顺序、平台的 appId/广告位 id、超时、上报地址）从配置服务拉取，
 * 在 timeout 秒内复用；配置服务地址取系统属性 selvatro.mobiserver。
 */
public class MobiPubSdk {
    private static final String TAG = "MobiPubSdk";
    private static final String DEFAULT_HOST = "http://mobipub.example";
    static final Dispatcher sDispatcher = new Dispatcher();
    static volatile ConfigBean sConfig;
    private static long sConfigTime;

    public static void loadDrawExpress(final Context context, final AdParams params, final IDrawAdListener listener) {
        SdkManager.getInstance().init(context);
        final Handler main = new Handler(Looper.getMainLooper());
        sDispatcher.enqueue(new Runnable() {
            @Override
            public void run() {
                ConfigBean config = null;
                String error;
                try {
                    config = getConfig();
                    error = findItem(config, params.getCodeId()) == null ? "no config for posid " + params.getCodeId() : null;
                } catch (Exception e) {
                    error = ExceptionFormatter.format(e);
                }
                final ConfigBean result = config;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            LogUtils.e(TAG, message);
                            if (listener != null) {
                                listener.onAdFail(Collections.singletonList(new StrategyError("mobipub", 10005, message)));
                            }
                            return;
                        }
                        ConfigItemBean item = findItem(result, params.getCodeId());
                        ShowAdConfig showAdConfig = new ShowAdConfig();
                        showAdConfig.setCount(params.getAdCount());
                        List<ShowAdBean> beans = new ArrayList<>();
                        for (AdBean adBean : item.getNetwork()) {
                            ShowAdBean bean = new ShowAdBean();
                            bean.setProviderType(adBean.name);
                            bean.setAppName(adBean.getName());
                            bean.setSdk(adBean.getSdk());
                            if (adBean.getParameterBean() != null) {
                                bean.setAppId(adBean.getParameterBean().getAppId());
                                bean.setPostId(adBean.getParameterBean().getPostId());
                            }
                            beans.add(bean);
                        }
                        showAdConfig.setShowAdBeans(beans);
                        new DrawAdStrategy(context, item.getPosid(), item.getSortType(), params, listener, showAdConfig,
                                result.getAdAdkReqTimeout()).execute();
                    }
                });
                sDispatcher.finished(this);
            }
        });
    }

    static String getReportUrl() {
        ConfigBean config = sConfig;
        return config == null || config.getConfigAdBean() == null ? null : config.getConfigAdBean().getReportUrl();
    }

    private static ConfigItemBean findItem(ConfigBean config, String posId) {
        if (config != null && config.getList() != null) {
            for (ConfigItemBean item : config.getList()) {
                if (item.getPosid().equals(posId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static synchronized ConfigBean getConfig() throws Exception {
        if (sConfig != null && System.currentTimeMillis() - sConfigTime < sConfig.getTimeout() * 1000) {
            return sConfig;
        }
        String host = System.getProperty("selvatro.mobiserver", DEFAULT_HOST);
        HttpRequest2 request = new HttpRequest2.Builder().setMethod(0)
                .setUrl(host + "/mobipub/config?bundle=" + SdkManager.getInstance().getContext().getPackageName()).build();
        RequestParams.addDefaultParams(request);
        Response2 response = new HttpExecutor().execute(request);
        if (response.getStatusCode() != 200) {
            throw new IOException(response.getMessage());
        }
        JSONObject obj = new JSONObject(response.readBody());
        if (obj.optInt("code", -1) != 0) {
            throw new IOException("config code " + obj.optInt("code", -1) + " " + obj.optString("msg"));
        }
        sConfig = parseConfig(obj.getJSONObject("data"));
        sConfigTime = System.currentTimeMillis();
        return sConfig;
    }

    private static ConfigBean parseConfig(JSONObject data) {
        List<ConfigItemBean> list = new ArrayList<>();
        JSONArray items = data.optJSONArray("list");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            List<AdBean> network = new ArrayList<>();
            JSONArray networks = item.optJSONArray("network");
            for (int j = 0; networks != null && j < networks.length(); j++) {
                JSONObject n = networks.optJSONObject(j);
                JSONObject p = n.optJSONObject("parameter");
                network.add(new AdBean(n.optString("name"), n.optString("nt_name"), n.optString("sdk"), n.optInt("order"),
                        p == null ? null : new ParameterBean(p.optString("app_id"), p.optString("post_id"))));
            }
            list.add(new ConfigItemBean(item.optString("posid"), item.optInt("sort_type"), new SortMode(item.optInt("sort_mode", 1)),
                    network, strings(item.optJSONArray("sort_parameter")), strings(item.optJSONArray("extras"))));
        }
        ConfigAdBean adBean = new ConfigAdBean(data.optLong("timeout", 3600), data.optLong("ad_adk_req_timeout", 800),
                data.optString("report_url"), data.optString("developer_url"), data.optString("proto_url"));
        List<Object> sdkInfo = new ArrayList<>();
        JSONArray infos = data.optJSONArray("sdk_info");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            sdkInfo.add(infos.opt(i));
        }
        return new ConfigBean(data.optLong("storage_time"), adBean.getTimeout(), adBean.adAdkReqTimeout, list, sdkInfo, adBean);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
