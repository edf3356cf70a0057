/*
 * Fills one advertisement row in a list that supports loading more. Every row gets the title,
 * detail, image and an advert-type badge. The type given to setType then picks one of three
 * display modes: shown count and total price, a choose button, or a review-status line with a
 * time. In choose mode the button puts the tapped AdvertInfo, serialized as JSON, in the "data"
 * extra, returns it with RESULT_OK, and closes the activity given to setActivity.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.AdvertInfo;

import java.util.List;

public class AdvertQuickAdapter extends BaseQuickAdapter<AdvertInfo, BaseViewHolder> implements LoadMoreModule {
    private Activity activity;
    private int type; // 1 表示我的广告 ，2表示选择广告  ，3表示广告状态
    /**
     * Only read in mode 3. The default of -2 matches neither 0 nor -1, so it shows the first
     * status prefix.
     */
    private int subType = -2; // 3表示广告状态的子类型

    public AdvertQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AdvertQuickAdapter(int layoutResId, List<AdvertInfo> data) {
        super(layoutResId, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Leaves subType unchanged, so a value set earlier through the two-argument overload stays in
     * effect.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setType(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertInfo data) {
        helper.setText(R.id.title_tv, data.title);
        helper.setText(R.id.detail_tv, data.detail);
        GlideUtils.loadImg((ImageView) helper.findView(R.id.advert_img), data.pic);
        if (this.type == 1) {
            helper.setVisible(R.id.show_count1, false);
            helper.setText(R.id.show_count2, data.showCount + "次");
            helper.setText(R.id.total_price, data.totalPrice + "元");
        } else if (this.type == 2) {
            helper.setVisible(R.id.show_count_layout, false);
            helper.setVisible(R.id.show_price_layout, false);
            helper.setTextColor(R.id.title_tv, Color.parseColor("#333333"));
            helper.setVisible(R.id.choose_bt, true);
            helper.setText(R.id.show_count1, "已展示： " + data.showCount);
            Button choosedBt = helper.findView(R.id.choose_bt);
            // setActivity must have been called before this button is tapped, because the listener
            // reads the activity field only when the click happens.
            choosedBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("data", JSON.toJSONString(data));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        } else if (this.type == 3) {
            helper.setVisible(R.id.show_count_layout, false);
            helper.setVisible(R.id.show_price_layout, false);
            helper.setVisible(R.id.show_count1, false);
            helper.setTextColor(R.id.title_tv, Color.parseColor("#333333"));
            helper.setVisible(R.id.check_sucess_time_tv, true);
            // Starts with the approved prefix. subType 0 swaps in the submitted prefix and -1 the
            // rejected one, and updateTime is appended in every case.
            String text = "审核通过: " + data.updateTime;
            if (this.subType == 0) {
                text = "提交审核: " + data.updateTime;
            } else if (this.subType == -1) {
                text = "审核拒绝: " + data.updateTime;
            }
            helper.setText(R.id.check_sucess_time_tv, text);
        }
        // Defaults to the shopping icon and label. advertType 1 and 2 both use the link icon but
        // get different labels, and any other value keeps the shopping defaults.
        int type = R.mipmap.advert_shopping_type;
        String advertType = "购物";
        if (data.advertType == 1) {
            type = R.mipmap.advert_link_type;
            advertType = "链接";
        } else if (data.advertType == 2) {
            type = R.mipmap.advert_link_type;
            advertType = "下载";
        }
        helper.setBackgroundResource(R.id.advert_type, type);
        helper.setText(R.id.advert_type, advertType);

    }
}
