/*
 * Shows a fixed guide screen. Two bundled drawables are loaded into the content and background
 * images, and the header's back action finishes the activity.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class QmptStrategyActivity extends BaseSupportActivity {

    @BindView(R.id.common_header)
    CommonHeader commonHeader;
    @BindView(R.id.iv_content)
    AppCompatImageView ivContent;
    @BindView(R.id.iv_bg)
    AppCompatImageView ivBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qmpt_strategy);
        ButterKnife.bind(this);

        whiteStatusBar(commonHeader);
        commonHeader.backFinish(this);
        GlideUtils.loadDrawable(ivContent, R.drawable.wan_fa_gong_lue_content);
        GlideUtils.loadDrawable(ivBg, R.drawable.wan_fa_gong_lue_bg);
    }

    /**
     * Adds no extras, since onCreate reads nothing from the intent.
     */
    public static void startActThis(Context context) {
        Intent startIntent = new Intent(context, QmptStrategyActivity.class);
        context.startActivity(startIntent);
    }
}
