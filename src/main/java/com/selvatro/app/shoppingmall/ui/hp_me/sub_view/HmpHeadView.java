/*
 * Renders the profile header (avatar, nickname, invitation code, a QR-code entry and level tags)
 * from the user part of a UserInfoBean. setData copies four user fields into the instance and
 * saves the level name to shared preferences. It then rebinds the views and listeners from those
 * fields, so each call replaces what the last one showed. Without a user, the header shows the
 * default avatar and either an unset-nickname or a signed-out prompt, chosen by whether a token
 * exists.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.YwSettingActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.share.SharePageActivity;
import com.selvatro.app.shoppingmall.widget.YwTagsWidget;
import com.selvatro.app.ui.image_show.RoundImageView;

public class HmpHeadView  {
    Context mContext;

    RoundImageView user_photo;
    TextView user_name;
    TextView user_share_code;
    View user_yqm_copy;
    LinearLayout ywTagLayout;
    View user_ewm;

    /**
     * Start as empty strings. An invalid bean (signed out) clears them again.
     */
    String shareCode = "";
    String levelName = "";
    String photoUrl = "";
    String nickName = "";

    public HmpHeadView(Context context, View widgetLayout) {
        mContext = context;
        user_photo = widgetLayout.findViewById(R.id.user_photo);
        user_name = widgetLayout.findViewById(R.id.user_name);
        user_share_code = widgetLayout.findViewById(R.id.user_share_code);
        user_yqm_copy = widgetLayout.findViewById(R.id.user_yqm_copy);
        user_ewm = widgetLayout.findViewById(R.id.user_ewm);
        ywTagLayout = widgetLayout.findViewById(R.id.ywTagLayout);
    }

    /**
     * Valid only when the bean, its datas and its user are all present.
     */
    private boolean isVaild(UserInfoBean data){
        if (data == null)
            return false;
        if(data.getDatas() == null)
            return false;
        if(data.getDatas().getUser() == null)
            return false;
        return true;
    }

    public void setData(UserInfoBean userInfoBean) {
        if(isVaild(userInfoBean)){
            photoUrl = userInfoBean.getDatas().getUser().getPic();
            nickName = userInfoBean.getDatas().getUser().getNickName();
            shareCode = userInfoBean.getDatas().getUser().getShareCode();
            levelName = userInfoBean.getDatas().getUser().getLevelName();
            // Saved under the level_Name key only when a user is present. An invalid bean leaves
            // the stored value as it was.
            SharePreferenceUtils.setString(mContext, "level_Name", levelName);
        } else {
            photoUrl = nickName = shareCode = levelName = "";
        }

        ///头像图片  没有图片默认处理方式
        if (StringUtil.isNotEmpty(photoUrl)) {
            // The same default drawable is passed for both extra image arguments, so a missing or
            // failed picture still falls back to it.
            GlideUtils.loadImg(user_photo, photoUrl,R.drawable.shuashuale, R.drawable.shuashuale);
        } else {
            GlideUtils.loadImg(user_photo, R.drawable.shuashuale);
        }


        ////用户名称 & 邀请码
        if (StringUtil.isNotEmpty(nickName)) {
            user_name.setText(nickName);
        } //判断用户是否登陆，进去具滴区分未登录和未设置呢称
        else if (StringUtil.isNotEmpty(TokenData.getToken())) {
            user_name.setText("未设置昵称");
            user_name.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    YwSettingActivity.startThisAct(mContext);
                }
            });
        } else {
            user_name.setText("未登录");
            user_name.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    LoginChecker.isNeedShowLoginAlter(mContext, false);
                }
            });
        }

        if (StringUtil.isNotEmpty(shareCode)) {
            user_share_code.setText("邀请码: " + shareCode);
            // Copied into a local so the listener keeps the code from this call, even if a later
            // setData changes the field.
            String finalShareCode = shareCode;
            user_yqm_copy.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Copies the code and shows the toast only when isNeedShowLoginAlter returns
                    // false.
                    if (!LoginChecker.isNeedShowLoginAlter(mContext, false)) {
                        CommonUtils.copyContentToClipboard(mContext, finalShareCode);
                        ToastUtil.show("已复制邀请码到剪贴板");
                    }
                }
            });
        } else {
            user_share_code.setText("- -");
            user_yqm_copy.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    LoginChecker.isNeedShowLoginAlter(mContext, false);
                }
            });
        }

        // Reads the levelName field at click time, so it reflects the latest setData call. The
        // level name compared below leads to the level dialog instead of the share page.
        user_ewm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!LoginChecker.isNeedShowLoginAlter(mContext, true)) {
                    if (levelName.equals("有为青年")) {
                        LoginChecker.showLevelDialog(mContext);
                        return;
                    }
                    SharePageActivity.startThisAct(mContext, null, null);
                    return;

                }
            }
        });

        //显示用户标签
        YwTagsWidget.showYwTag(mContext, levelName, ywTagLayout);
    }
}
