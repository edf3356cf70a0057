/*
 * Guides the user toward granting a permission. With isFloat false, it opens the system
 * usage-access settings page and shows a UsageTipDialog. With isFloat true, it shows a
 * floating-window hint whose form depends on how many hints have already been shown. launch passes
 * the mode to onCreate through the "isFloat" extra. The static s_shownTip2 counter is shared by
 * all instances in the process and is raised and saved to preferences on each float launch that
 * isn't disabled.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.drabevia.sdk.mduisdk.customview.CommonDialog;
import com.drabevia.sdk.mduisdk.customview.FloatTipDialog;
import com.drabevia.sdk.mduisdk.customview.FloatTipWindow;
import com.drabevia.sdk.mduisdk.util.PrefsHelper;

/**
 * 使用时长权限申请引导界面
 */
public class TipActivity2 extends Activity {

    //记录悬浮提示已展示的次数
    public static int s_shownTip2;

    /**
     * In the non-float case the settings page is started first and this activity second. The
     * new-task flag lets the activity start from the given activity as a new task.
     */
    public static void launch(Activity activity, boolean isRequestFloat){
        if(!isRequestFloat) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS); //直接引导到使用时长权限设置页
            activity.startActivity(intent);
        }
        Intent intent = new Intent(activity, TipActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFloat", isRequestFloat);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFloat = getIntent().getBooleanExtra("isFloat", false);
        if(isFloat){
            if( AsoWebViewActivity.floatTipDisabled){
                finish();
                return;
            }
            //悬浮窗提示
            if(AsoWebViewActivity.floatTipDialogEnabled){
                // With the dialog option on, the counter picks the form: 0 shows FloatTipDialog, 1
                // shows FloatTipWindow, and 2 or more only finishes.
                if(s_shownTip2 == 0){
                    FloatTipDialog tipDialog = new FloatTipDialog(this);
                    tipDialog.show();
                }else if(s_shownTip2 == 1){
                    FloatTipWindow tipWindow = new FloatTipWindow(this);
                    tipWindow.show();
                }else{
                    finish();
                }
            }else{
                // Without the dialog option, only the first hint (counter 0) is shown, as a
                // window; every later launch finishes at once.
                if(s_shownTip2 == 0){
                    FloatTipWindow tipWindow = new FloatTipWindow(this);
                    tipWindow.show();
                }else{
                    finish();
                }
            }
            // Reached even after finish() in the branches above, so the counter keeps growing on
            // every such launch and the stored count always matches it.
            s_shownTip2++;
            PrefsHelper.getInstance(this).putInt(ConfigKeys.TIP2_SHOWN_COUNT, s_shownTip2);
        }else {
            //开启使用时长权限提示
            UsageTipDialog usageTipDialog = new UsageTipDialog(this, new CommonDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
                @Override
                public void onCancel() {
                    finish();
                }
            });
            // Both buttons finish the activity, so it lives only as long as the dialog.
            usageTipDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
