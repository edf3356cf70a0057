/*
 * Decides whether an action needs login, based on whether the stored token is empty or expired.
 * When it does, it shows a reminder dialog or opens LoginActivity. One static dialog field is
 * shared by the login reminder and the level-upgrade prompt, so only one of them is tracked at a
 * time. The synchronized static methods lock on the class while they check and replace that field,
 * and both dialogs clear it through resetDialog when either button is pressed.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.ui.dialog.CommonDialog;
import com.selvatro.app.ui.img_click.WebDetailActivity;

public class LoginChecker {

    /**
     * Holds whichever dialog was built last; it is null after resetDialog runs.
     */
    private static CommonDialog mLoginRemindDialog;

    /**
     * 当token失效的时候才显示登陆对话框 其它情况不改变状态
     */
    public static synchronized boolean isNeedShowLoginAlter(Context context) {
        // Returns true whenever login is needed, even when the dialog was already showing or
        // building it threw. The flag passed on is true only for a non-empty expired token, so an
        // empty token gets the "not logged in" message.
        if (isTokenNullOrExpire()) {
            try {
                showLoginRemindDlg(context, !StringUtil.isEmpty(TokenData.getToken()) && TokenData.isTokenExpired());
            } catch (Exception e) {
                resetDialog();
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static synchronized boolean isNeedShowLoginAlter(Context context, boolean showLoginRemindDlg) {
        if (isTokenNullOrExpire()) {
            try {
                if (showLoginRemindDlg) {
                    showLoginRemindDlg(context, !StringUtil.isEmpty(TokenData.getToken()) && TokenData.isTokenExpired());
                } else {
                    // With the dialog turned off, the login screen opens directly from the given
                    // context.
                    LoginActivity.startThisAct(context);
                }
            } catch (Exception e) {
                resetDialog();
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public static boolean isTokenNullOrExpire() {
        // Short-circuits on an empty token, so isTokenExpired is consulted only when a token
        // exists.
        return StringUtil.isEmpty(TokenData.getToken()) || TokenData.isTokenExpired();
    }

    private static synchronized void showLoginRemindDlg(Context context, boolean tokenExpired) {
        //如果弹窗显示中 不再弹窗
        LogUtils.i("mLoginRemindDialog:" + mLoginRemindDialog);
        if (mLoginRemindDialog != null && mLoginRemindDialog.isShowing()) {
            MyLog.i("loginChecker", "login dlg showing");
            return;
        }

        // The dialog is built fresh whenever none is showing, so a hidden instance is never
        // reused with its old message, listeners and context.
        if (mLoginRemindDialog == null || !mLoginRemindDialog.isShowing()) {
            CommonDialog.stParameter confirmParam = new CommonDialog.stParameter();
            confirmParam.title = "提示";
            if (tokenExpired) {
                confirmParam.message = "登录失效，请重新登录";
            } else {
                confirmParam.message = "你还没有登录，请先登录";
            }
            confirmParam.confirmText = "立即登录";
            confirmParam.cancelText = "取消";
            mLoginRemindDialog = new CommonDialog(context, confirmParam, new CommonDialog.OnButtonListener() {
                @Override
                public void onConfirmClickListener(View v) {
                    // Clears the field before navigating, so the next check builds a new dialog.
                    resetDialog();
                    LoginActivity.startThisAct(context);
                }

                @Override
                public void onCancelClickListener(View v) {
                    resetDialog();
                }
            });
        }
        if (mLoginRemindDialog != null && !mLoginRemindDialog.isShowing()) {
            // show() is skipped for an Activity that is finishing; the dialog then stays in the
            // field unshown. A non-Activity context skips this check.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                mLoginRemindDialog.show();
            }
        }
    }

    public static synchronized void showLevelDialog(Context context) {
        // Shares the same field as the login reminder. If a login dialog is showing, nothing more
        // is shown here; otherwise the level message is built fresh.
        if (mLoginRemindDialog == null || !mLoginRemindDialog.isShowing()) {
            CommonDialog.stParameter confirmParam = new CommonDialog.stParameter();
            confirmParam.title = "提示";
            confirmParam.message = "仅有为精英及以上等级的用户才可分享，邀请您升级";
            confirmParam.confirmText = "现在去";
            confirmParam.cancelText = "否";
            mLoginRemindDialog = new CommonDialog(context, confirmParam, new CommonDialog.OnButtonListener() {
                @Override
                public void onConfirmClickListener(View v) {
                    resetDialog();
                    WebDetailActivity.startThisAct(context, H5Config.activation(), false);
                }

                @Override
                public void onCancelClickListener(View v) {
                    resetDialog();
                }
            });
        }
        if (mLoginRemindDialog != null && !mLoginRemindDialog.isShowing()) {
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                mLoginRemindDialog.show();
            }
        }
    }


    /**
     * Nulls the field before dismissing, so the reference is cleared even if dismiss throws; any
     * exception is printed and swallowed.
     */
    public static void resetDialog() {
        try {
            if (mLoginRemindDialog != null) {
                CommonDialog dialog = mLoginRemindDialog;
                mLoginRemindDialog = null;
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
