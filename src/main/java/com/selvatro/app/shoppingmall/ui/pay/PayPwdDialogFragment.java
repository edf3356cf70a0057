/*
 * Shows a full-screen dialog in which the user enters a six-digit pay password on an on-screen
 * keyboard and confirms it. onCreateDialog inflates the layout, makes the window transparent and
 * full-screen, then calls initWidget to wire the views. Keyboard taps edit the password view, and
 * every change re-checks whether the confirm button may be enabled. Confirming passes the digits
 * to the listener given at construction, and that listener decides what happens next.
 */
package com.selvatro.app.shoppingmall.ui.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.LogUtils;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.pay.widget.PayPwdEditTextView;
import com.selvatro.app.shoppingmall.ui.pay.widget.keyboard.KeyboardWidget;

public class PayPwdDialogFragment extends DialogFragment {
    private Dialog dialog;
    private View view;
    private PayPwdDialogListener listener;

    AppCompatImageView ivClose;
    PayPwdEditTextView payPwdView;
    AppCompatTextView tvSure;
    KeyboardWidget keyBoard;
    /**
     * Leaves listener null, so the confirm button only dismisses the dialog.
     */
    public PayPwdDialogFragment() {
    }

    public PayPwdDialogFragment(PayPwdDialogListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtils.i("onCreateDialog");
        // The view is inflated with a null parent, so its root layout params are not applied; the
        // window size is set below instead.
        view = getActivity().getLayoutInflater().inflate(R.layout.layout_pay_pwd_dialog, null);
        dialog = new Dialog(getActivity(), 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // A transparent window background lets only the inflated layout's own backgrounds show.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // This must follow the inflate above, because initWidget looks up its children on view.
        initWidget();
        return dialog;

    }

    private void initWidget() {
        ivClose = view.findViewById(R.id.iv_close);
        payPwdView = view.findViewById(R.id.pay_pwd_view);
        tvSure = view.findViewById(R.id.tv_sure);
        keyBoard = view.findViewById(R.id.key_board);

        // On a freshly inflated view the password is empty, so the button starts disabled.
        tvSure.setEnabled(payPwdView.getText().length() == 6);

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The callback runs after every append or removal: the fifth digit leaves the button
        // disabled, the sixth enables it, and a delete disables it again.
        payPwdView.setPayPwdListtener(() -> {
            tvSure.setEnabled(payPwdView.getText().length() == 6);
        });
        // type 2 deletes the last digit, type 1 appends a digit
        keyBoard.setKeyboardTouchedListener((keyboardBean) -> {
            if (keyboardBean.getType() == 2) {
                payPwdView.removeLastChar();
            } else if (keyboardBean.getType() == 1) {
                payPwdView.appendPwd(keyboardBean.getNumber());
            }
        });
        // The dialog stays open here; the listener decides when to dismiss it. Without a listener
        // (recreated by the system) the dialog is closed.
        tvSure.setOnClickListener(v -> {
            if (listener == null) {
                dialog.dismiss();
                return;
            }
            // getText returns the trimmed digits, at most six of them.
            String pwdText = payPwdView.getText();
            listener.surePay(pwdText);
        });
    }

    public interface PayPwdDialogListener {
        void surePay(String pwd);
    }
}
