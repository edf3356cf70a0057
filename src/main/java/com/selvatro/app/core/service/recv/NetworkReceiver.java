package com.selvatro.app.core.service.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selvatro.app.framework_util.NetWorkUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;

/**
 * 监听网络变化（构造时自行注册），状态存 network_status：
 * 0 = 断开，1 = 未知（需再检查），2 = 已连接；从断开/未知变为连接时回调 onNetworkChange2Connect
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";
    private static final int STATUS_DISCONNECT = 0;
    private static final int STATUS_UNKNOWN = 1;
    private static final int STATUS_CONNECT = 2;

    private INetworkChangeCb mINetworkChangeCb;

    public NetworkReceiver(Context context, INetworkChangeCb cb) {
        mINetworkChangeCb = cb;
        // 注册前状态未知，由注册后收到的第一个广播确定
        SharePreferenceUtils.putInt(context, SharePreferenceUtils.NETWORK_STATUS, STATUS_UNKNOWN);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    public static int getNetworkConnectStatus(Context context) {
        return SharePreferenceUtils.getInt(context, SharePreferenceUtils.NETWORK_STATUS, STATUS_UNKNOWN);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int last = getNetworkConnectStatus(context);
        int now = NetWorkUtils.isNetworkConnected(context) ? STATUS_CONNECT : STATUS_DISCONNECT;
        SharePreferenceUtils.putInt(context, SharePreferenceUtils.NETWORK_STATUS, now);
        MyLog.i(TAG, "onReceive, network status " + last + " -> " + now);
        if (now == STATUS_CONNECT && last != STATUS_CONNECT && mINetworkChangeCb != null) {
            mINetworkChangeCb.onNetworkChange2Connect();
        }
    }

    public interface INetworkChangeCb {
        void onNetworkChange2Connect();
    }
}
