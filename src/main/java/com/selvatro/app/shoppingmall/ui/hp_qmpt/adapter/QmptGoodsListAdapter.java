/*
 * Binds group-buy goods into two-column cards for a list that supports load-more. For each item it
 * sizes the card to half the list width, loads the picture, and fills title, team size, user rate
 * and a two-size price. It shows the status and the missing-member count only when they apply. The
 * status label appears only when setPtType has been given myGoodsTeams, so the type should be set
 * before items bind.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.shadow.ShadowLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;
import com.selvatro.app.ui.image_show.RoundImageView;

import java.util.List;

public class QmptGoodsListAdapter extends BaseQuickAdapter<GoodsTeamsInfo, BaseViewHolder> implements LoadMoreModule {
    public QmptGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public QmptGoodsListAdapter(int layoutResId, List<GoodsTeamsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsTeamsInfo item) {
        ShadowLayout shadowLayout = holder.findView(R.id.layout_content);
        // Half of the list width left after 10dp of spacing; e.g. a 1080px list at a density where
        // 10dp is 30px gives (1080-30)/2 = 525px per card. The width is read at bind time, so it
        // depends on the list already being laid out.
        shadowLayout.getLayoutParams().width = (getRecyclerView().getWidth() - ConvertUtils.dp2px(10F)) / 2;

        GlideUtils.loadImg((RoundImageView) holder.findView(R.id.iv_goods), item.getPic());
        holder.setText(R.id.tv_persons, item.getPersons() + "人团");
        holder.setText(R.id.tv_goods_title, item.getTitle());
        holder.setText(R.id.tv_user_rate, item.getUserRate());
        // Hidden unless ptType equals myGoodsTeams; ptType starts empty, so without setPtType the
        // label stays gone.
        holder.setGone(R.id.tv_pt_status,!ptType.equals("myGoodsTeams"));
        if(item.getStatus()==1){
            holder.setText(R.id.tv_pt_status, "拼团中");
        }else{
            holder.setText(R.id.tv_pt_status, "已结束");
        }

        String price = "￥" + item.getPrice();
        Spannable styledText = new SpannableString(price);
        // The whole price is first set to 18sp, then the part from the decimal point on is
        // overridden with 11sp; e.g. ￥12.50 shows ￥12 large and .50 small, while a price with no
        // point stays 18sp throughout.
        styledText.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(18F)), 0, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            styledText.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(11F)), price.indexOf("."), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        holder.setText(R.id.tv_goods_price, styledText);
        // A count of zero or less hides the hint instead of showing a non-positive number.
        if(item.getNeedPerson()>0){
            holder.setGone(R.id.tv_need_person,false);
            holder.setText(R.id.tv_need_person, "还差"+item.getNeedPerson()+"人成团");
        }else{
            holder.setGone(R.id.tv_need_person,true);
        }
    }


    /**
     * Starts empty rather than null so the equals call in convert does not throw before setPtType
     * runs; passing null to setPtType would make it throw.
     */
    private String ptType="";
    public void setPtType(String type) {
        ptType=type;
    }
}
