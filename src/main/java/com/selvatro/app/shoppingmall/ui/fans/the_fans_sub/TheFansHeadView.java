/*
 * Fills and styles the header of the fans details screen: one fan's profile details, promotion
 * number, registration and activation times, and two tab headers whose counts come from the server
 * response. The constructor binds the views, highlights tab 0 and sends taps on either tab to the
 * activity's switchVp with that tab's index. onPageShow restyles the tabs for a given index, and
 * setData fills the text once a response is at hand. The base info given at construction supplies
 * most of the profile text.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.bean.TheDFansBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.shoppingmall.ui.fans.TheFansDetailsActivity;
import com.selvatro.app.shoppingmall.widget.YwTagsWidget;

public class TheFansHeadView {
    private TheFansDetailsActivity mTheFansDetailsActivity;
    private TheFansDetailsActivity.stTheFansBaseInfo mTheFansBaseInfo;

    public TheFansHeadView(TheFansDetailsActivity theFansDetailsActivity, View view, TheFansDetailsActivity.stTheFansBaseInfo theFansBaseInfo) {
        this.mTheFansBaseInfo = theFansBaseInfo;
        this.mTheFansDetailsActivity = theFansDetailsActivity;
        ButterKnife.bind(this, view);
        // Starts with tab 0 highlighted before any data arrives; the views were bound on the line
        // above.
        onPageShow(0);

        tab_zsfs.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Indices 0 and 1 here match the ones onPageShow compares against.
                mTheFansDetailsActivity.switchVp(0);
            }
        });
        tab_jtfs.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mTheFansDetailsActivity.switchVp(1);
            }
        });
    }

    @BindView(R.id.reg_time)
    TextView reg_time;
    @BindView(R.id.active_time)
    TextView active_time;

    @BindView(R.id.item_layout)
    View item_layout;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.ywTagLayout)
    LinearLayout ywTagLayout;
    @BindView(R.id.moblie)
    TextView moblie;

    @BindView(R.id.ctsl_val)
    TextView ctsl_val;
    @BindView(R.id.xjfs_val)
    TextView xjfs_val;
    @BindView(R.id.ptsy_val)
    TextView ptsy_val;
    @BindView(R.id.ggsy_val)
    TextView ggsy_val;
    @BindView(R.id.yqm_code)
    TextView yqm_code;

    @BindView(R.id.tab_zsfs)
    View tab_zsfs;
    @BindView(R.id.tab_zsfs_title)
    TextView tab_zsfs_title;
    @BindView(R.id.tab_zsfs_value)
    TextView tab_zsfs_value;
    @BindView(R.id.tab_zsfs_flag)
    View tab_zsfs_flag;
    @BindView(R.id.tab_jtfs)
    View tab_jtfs;
    @BindView(R.id.tab_jtfs_title)
    TextView tab_jtfs_title;
    @BindView(R.id.tab_jtfs_value)
    TextView tab_jtfs_value;
    @BindView(R.id.tab_jtfs_flag)
    View tab_jtfs_flag;

    public void setData(TheDFansBean theDFansBean) {
        // Nothing changes unless both the bean and its datas are present.
        if (theDFansBean != null && theDFansBean.getDatas() != null) {
            // Name, role tag, mobile, counts and profits come from the base info captured at
            // construction, not from the response. Only the promotion number, the two times and
            // the tab counts are read from theDFansBean.
            name.setText(mTheFansBaseInfo.fansName);
            YwTagsWidget.showYwTag(mTheFansDetailsActivity, mTheFansBaseInfo.fansRoleName, ywTagLayout);
            moblie.setText(mTheFansBaseInfo.fansMobile);

            ctsl_val.setText(mTheFansBaseInfo.fansTeamCount);
            xjfs_val.setText(mTheFansBaseInfo.fansDFansCount);
            // The profit strings are parsed to double before being formatted as money.
            ptsy_val.setText(CommonUtils.formatMoney(StringUtil.parseToDouble(mTheFansBaseInfo.fansTeamProfit)));
            ggsy_val.setText(CommonUtils.formatMoney(StringUtil.parseToDouble(mTheFansBaseInfo.fansAdProfit)));
            yqm_code.setText(theDFansBean.getDatas().getFansPromotionNo());
            // Each time is shown after a fixed Chinese label.
            reg_time.setText("注册时间:" + theDFansBean.getDatas().getFansRegisteTime());
            active_time.setText("激活时间:" + theDFansBean.getDatas().getFansActiveTime());
            // Tab counts are wrapped in parentheses; for example, a count of 12 shows as (12).
            tab_zsfs_value.setText("("+theDFansBean.getDatas().getDFansCount()+")");
            tab_jtfs_value.setText("("+theDFansBean.getDatas().getRFansCount()+")");
        }
    }


    /**
     * Index 0 or 1 highlights exactly one tab; any other index leaves both in the plain style.
     */
    public void onPageShow(int index) {
        updateZsfsView(index == 0);
        updateJtfsView(1 == index);
    }

    /**
     * The selected style is accent color, text size 15 and a visible flag. The plain style is
     * black, size 13 and the flag GONE, so the flag takes no space in the layout.
     */
    private void updateZsfsView(boolean isTrue) {
        if (isTrue) {
            tab_zsfs_title.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.colorAccent));
            tab_zsfs_title.setTextSize(15);
            tab_zsfs_value.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.colorAccent));
            tab_zsfs_value.setTextSize(15);
            tab_zsfs_flag.setVisibility(View.VISIBLE);
        } else {
            tab_zsfs_title.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.black));
            tab_zsfs_title.setTextSize(13);
            tab_zsfs_value.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.black));
            tab_zsfs_value.setTextSize(13);
            tab_zsfs_flag.setVisibility(View.GONE);
        }
    }

    /**
     * Same two styles as updateZsfsView, applied to the second tab's views.
     */
    private void updateJtfsView(boolean isTrue) {
        if (isTrue) {
            tab_jtfs_title.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.colorAccent));
            tab_jtfs_title.setTextSize(15);
            tab_jtfs_value.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.colorAccent));
            tab_jtfs_value.setTextSize(15);
            tab_jtfs_flag.setVisibility(View.VISIBLE);
        } else {
            tab_jtfs_title.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.black));
            tab_jtfs_title.setTextSize(13);
            tab_jtfs_value.setTextColor(ContextCompat.getColor(mTheFansDetailsActivity, R.color.black));
            tab_jtfs_value.setTextSize(13);
            tab_jtfs_flag.setVisibility(View.GONE);
        }
    }
}
