package com.pelnefen.game.fcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 防沉迷提示框：不能取消，按钮退出游戏（结束所在 Activity）。同一时间只显示一个，重复调用返回已显示的那个
 */
public class FcmDialog extends DialogFragment {
    private static final String TAG = "FcmDialog";

    /**
     * 时长用完的退出提示：timeWindow 为 true 是不在可玩时段，false 是今日游戏时长已用完
     */
    public static FcmDialog showExitDialog(FragmentManager fm, boolean timeWindow) {
        Bundle args = new Bundle();
        args.putBoolean("timeWindow", timeWindow);
        return show(fm, args);
    }

    public static FcmDialog showMessageDialog(FragmentManager fm, String title, String content, String button) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("button", button);
        return show(fm, args);
    }

    private static FcmDialog show(FragmentManager fm, Bundle args) {
        Fragment shown = fm.findFragmentByTag(TAG);
        if (shown instanceof FcmDialog) {
            return (FcmDialog) shown;
        }
        FcmDialog dialog = new FcmDialog();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        fm.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        Bundle args = getArguments();
        String title = args.getString("title", activity.getString(R.string.leto_warm_tip));
        String content = args.getString("content", activity.getString(args.getBoolean("timeWindow")
                ? R.string.leto_fcm_content_time : R.string.leto_fcm_content_workday));
        String button = args.getString("button", activity.getString(R.string.leto_ok_to_exit));
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
    }
}
