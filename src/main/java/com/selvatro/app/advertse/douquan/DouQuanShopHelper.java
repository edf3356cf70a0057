/*
 * Turns an ad click into navigation. Coupon clicks look up a link through DouQuanHttp and open it
 * in a store app, or in DouQuanWebViewAct when neither app is installed. Other clicks open the
 * shop by id in whichever of two store apps is installed. The helper holds the activity used to
 * start these screens, and tryTimes counts lookup attempts for the current coupon click.
 */
package com.selvatro.app.advertse.douquan;

import android.app.Activity;
import android.text.TextUtils;

import com.selvatro.app.framework_util.ShopUtil;
import com.selvatro.app.framework_util.common.AppInfoUtils;
import com.selvatro.app.framework_util.common.MyLog;

public class DouQuanShopHelper {
    private final String TAG = "DouQuanShopHelper";

    public DouQuanShopHelper(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;
    private int tryTimes = 0;

    public void onDouQuanOnClick(DouQuanClickBean douQuanClickBean) {
        MyLog.e(TAG, "onDouQuanOnClick  douQuanClickBean=" + douQuanClickBean);
        if (douQuanClickBean.type == DouQuanClickBean.TYPE_OPEN_COUPON) {
            // The counter is reset for each coupon click, so each click gets its own three
            // attempts.
            tryTimes = 0;
            jumpTaobao(douQuanClickBean);
        } else {
            if (AppInfoUtils.isPkgInstalled(activity, "com.taobao.taobao")) {
                // The boolean selects the first store package when it is installed, and false the
                // second. When neither is installed, the click does nothing.
                ShopUtil.openByCode(activity, null, douQuanClickBean.shopOrSellId + "", true, false);
            } else if (AppInfoUtils.isPkgInstalled(activity, "com.tmall.wireless")) {
                ShopUtil.openByCode(activity, null, douQuanClickBean.shopOrSellId + "", false, false);
            }
        }

    }

    public void jumpTaobao(final DouQuanClickBean douQuanClickBean) {
        // Each call counts one attempt. onFailed calls again only while tryTimes is below 3, so at
        // most three requests are made, and a code other than 1 only logs without retrying.
        tryTimes++;
        DouQuanHttp.getUrlOkhttp(douQuanClickBean.shopOrSellId, new DouQuanShopCb() {
            @Override
            public void onShopDataResult(RatesUrlResult data) {
                if (data.code == 1) {
                    // The coupon link is preferred, with the plain item URL as the fallback when
                    // it is empty.
                    String url = data.data.coupon_click_url;
                    if (TextUtils.isEmpty(url)) {
                        url = data.data.item_url;
                    }
                    if (AppInfoUtils.isPkgInstalled(activity, "com.taobao.taobao")) {
                        ShopUtil.openByUrl(activity, true, null, url);
                    } else if (AppInfoUtils.isPkgInstalled(activity, "com.tmall.wireless")) {
                        ShopUtil.openByUrl(activity, false, null, url);
                    } else {
                        DouQuanWebViewAct.startThisAct(activity, url);
                    }
                } else {
                    MyLog.e(TAG, "this douquan is fail --->" + douQuanClickBean);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (tryTimes < 3) {
                    jumpTaobao(douQuanClickBean);
                }
            }
        });
    }
}
