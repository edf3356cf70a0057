package com.selvatro.app.core.vendor;

import android.content.Context;

import java.util.List;

/**
 * 各厂商锁屏画报的适配基类：把广告设置到厂商锁屏、读取 sn/imei、静默安装、解锁
 */
public abstract class BaseVendorWidget {
    protected Context mContext;
    protected onAdvertClickListen mOnAdvertClickListen;

    public BaseVendorWidget(Context context, onAdvertClickListen onAdvertClickListen) {
        mContext = context;
        mOnAdvertClickListen = onAdvertClickListen;
    }

    //把广告设置到厂商锁屏
    public abstract void setAdvertToVendor();

    protected abstract String getSerialNumber();

    protected abstract List<String> getImei();

    //是否为常规手机（没有厂商锁屏能力）
    public abstract boolean isCommonPhone();

    //是否由后台服务自动更新（静默安装）
    public abstract boolean isCanUpdataWithService();

    public abstract boolean silentInstallPackage(String filePath);

    //弹出锁屏密码/解锁
    public abstract void showScreenLockPIN();

    public boolean isR4A72() {
        return false;
    }

    public interface onAdvertClickListen {
        void onClick(String adId);
    }

    public interface onVendorSdkInitCb {
        void onInit(boolean result, BaseVendorWidget vendorWidget);
    }
}
