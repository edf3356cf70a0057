package com.selvatro.app.base.rx;

import android.content.Context;

import com.selvatro.app.base.view.BaseView;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.widget.DelayProgressDialog;

/**
 * 用加载框实现的 BaseView：请求时显示加载框（可用 setShowDialog 关闭），错误用 toast 提示
 */
public class DialogBaseView implements BaseView {
    private Context mContext;
    private DelayProgressDialog mProgressDialog;
    private boolean mIsShowDialog = true;

    public DialogBaseView(Context context) {
        mContext = context;
        mProgressDialog = new DelayProgressDialog(context);
    }

    public void setShowDialog(boolean showDialog) {
        mIsShowDialog = showDialog;
    }

    @Override
    public void showLoadingDialog(String msg) {
        if (mIsShowDialog) {
            mProgressDialog.showDialog(msg, 0);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        mProgressDialog.dismissDialog();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showErrorDialog(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showNotRegiestAsert() {
        LoginChecker.isNeedShowLoginAlter(mContext);
    }

    @Override
    public void destroy() {
        mProgressDialog.dismissDialog();
        mProgressDialog.destry();
    }
}
