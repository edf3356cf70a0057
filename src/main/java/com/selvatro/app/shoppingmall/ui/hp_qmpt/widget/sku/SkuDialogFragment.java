/*
 * Shows a bottom dialog where the user picks one value per attribute group of a goods item, sees
 * the matching variant's price and picture, sets a quantity and taps buy. setSkuData must run
 * before the dialog is created, because it stores the goods and flattens its attribute groups into
 * attrItems, which initWidget hands to the adapter. A value tap goes through onItemClick to
 * resetGroupItem, which updates selection flags inside its group, and then getSelectedAttr joins
 * the selected names and looks them up among the goods' attribute-value entries to set
 * selectedGoodsAttrId and the header. The buy button reports that id and the current count to the
 * SKUListener.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.AttrsItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsAttrValuesItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.ModifiedCount;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.adapter.SkuAttrListAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data.MultipleSkuAttrItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data.SkuAttrItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data.SkuTitleItem;
import com.selvatro.app.ui.image_show.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SkuDialogFragment extends DialogFragment implements OnItemClickListener {

    /**
     * Replaced, not filled, by createSkuData, so the adapter sees the goods' attributes only if
     * setSkuData ran before onCreateDialog.
     */
    private List<MultipleSkuAttrItem> attrItems = new ArrayList<>();


    private SkuAttrListAdapter adapter;

    private Dialog dialog;
    View view;
    private GoodsInfo goodsInfo;

    AppCompatImageView ivClose;
    RecyclerView recy;
    RoundImageView ivGoodsPic;
    AppCompatTextView tvPrice;
    AppCompatTextView tvGoodsOriginPrice;
    AppCompatTextView tvGoodsOrder;
    ModifiedCount modifiedCount;
    private SKUListener skuListener;
    /**
     * -1 means no variant matches the current selection; the buy button is enabled only while this
     * holds a real id.
     */
    private long selectedGoodsAttrId = -1;
    /**
     * Starts at 1 and follows the count widget's changes; the buy callback reads the count from
     * modifiedCount itself.
     */
    private int selectedCount = 1;
    AppCompatTextView tvBuy;


    /**
     * Leaves skuListener null, so buy taps report nothing.
     */
    public SkuDialogFragment() {
    }

    public SkuDialogFragment(SKUListener skuListener) {
        this.skuListener = skuListener;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The goods and the listener are not kept when the system re-creates the screen, so a
        // restored dialog closes; the screen builds a new one for the next tap.
        if (goodsInfo == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window settings below make the dialog span the full
        // width, sit at the bottom edge and size to its content over a transparent background.
        view = getActivity().getLayoutInflater().inflate(R.layout.sku_dialog_layout, null);
        dialog = new Dialog(getActivity(), 0);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);//外围点击是否可取消,设置为false不可点击外围取消
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        initWidget();
        return dialog;
    }

    private void initWidget() {
        ivClose = view.findViewById(R.id.iv_close);
        recy = view.findViewById(R.id.recy);
        ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
        tvPrice = view.findViewById(R.id.tv_price);
        tvGoodsOriginPrice = view.findViewById(R.id.tv_goods_origin_price);
        tvGoodsOrder = view.findViewById(R.id.tv_goods_order);
        tvBuy = view.findViewById(R.id.tv_buy);
        modifiedCount = view.findViewById(R.id.modified_count);
        showGoodsInfo();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        adapter = new SkuAttrListAdapter(attrItems);
        adapter.setOnItemClickListener(this);
        recy.setLayoutManager(flexboxLayoutManager);
        recy.setAdapter(adapter);

        // Runs once at start so the default selection, the first value of every group, is matched
        // before any tap and sets the header and buy state.
        getSelectedAttr();
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        modifiedCount.setOnCountChangedListener(cur -> selectedCount = cur);
        modifiedCount.setCount(selectedCount);

        tvBuy.setEnabled(selectedGoodsAttrId != -1);
        tvBuy.setOnClickListener((view) -> {
            LogUtils.i("goodsAttrId:" + selectedGoodsAttrId);
            if (skuListener != null) {
                // The button is disabled while selectedGoodsAttrId is -1, so a tap normally
                // reports a matched variant id.
                skuListener.buy(selectedGoodsAttrId, modifiedCount.getCount());
            }

        });

    }

    /**
     * Shows the base goods picture, prices and id; also the fallback whenever the selection
     * matches no variant.
     */
    private void showGoodsInfo() {
        GlideUtils.loadImg(ivGoodsPic, goodsInfo.getPic());
        tvPrice.setText("￥" + goodsInfo.getPrice());
        tvGoodsOriginPrice.setText("￥" + goodsInfo.getOriginPrice());
        // setFlags replaces the whole flag set, so anti-aliasing is switched back on by the next
        // line.
        tvGoodsOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsOriginPrice.getPaint().setAntiAlias(true);

        tvGoodsOrder.setText("编号：" + goodsInfo.getGoodsId());

    }


    public void setSkuData(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        createSkuData();

    }

    /**
     * Groups are numbered by their index in getAttrs(), so the first attribute is group 0 and the
     * second is group 1.
     */
    private void createSkuData() {
        ArrayList<MultipleSkuAttrItem> skuList = new ArrayList<>();
        for (int i = 0; i < goodsInfo.getAttrs().size(); i++) {
            AttrsItem attrsItem = goodsInfo.getAttrs().get(i);
            createSkuItem(skuList, attrsItem, i);
        }
        this.attrItems = skuList;
    }

    // item type 0: group title, 1: selectable attribute
    private void createSkuItem(ArrayList<MultipleSkuAttrItem> attrItems, AttrsItem attrsItem, int attrId) {
        SkuTitleItem title = new SkuTitleItem(attrsItem.getAttrName(), attrId);
        attrItems.add(new MultipleSkuAttrItem(0, title));
        for (int i = 0; i < attrsItem.getAttrValues().size(); i++) {
            String skuAttr = attrsItem.getAttrValues().get(i);
            SkuAttrItem skuAttrItem = new SkuAttrItem(skuAttr, i, attrId);
            if (i == 0) {
                skuAttrItem.setSelected(true);
            } else {
                skuAttrItem.setSelected(false);
            }
            attrItems.add(new MultipleSkuAttrItem(1, skuAttrItem));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Title rows are ignored; a value tap updates its group and then re-runs the variant
        // lookup.
        MultipleSkuAttrItem data = (MultipleSkuAttrItem) adapter.getData().get(position);
        if (data.getItemType() == 1) {
            SkuAttrItem skuAttrItem = data.getSkuAttrItem();
            resetGroupItem(skuAttrItem.getGroupId(), skuAttrItem.getAttrId());
            getSelectedAttr();
        }
    }

    private void getSelectedAttr() {
        StringBuilder selectedAttr = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            MultipleSkuAttrItem item = adapter.getItem(i);
            if (item.getType() == 1) {
                if (item.getSkuAttrItem().isSelected()) {
                    // Selected names are joined by commas in list order, e.g. red and XL give
                    // "red,XL"; trim() strips only whitespace, so this whole string must equal
                    // getAttrValues() exactly.
                    selectedAttr.append(selectedAttr.length() > 0 ? "," : "").append(item.getSkuAttrItem().getAttrName());
                }
            }
        }
        String finalAttr = selectedAttr.toString().trim();
        LogUtils.i("选择的finalAttr：" + finalAttr);
        // Reset first so a failed lookup leaves -1, not the previous match; the loop stops at the
        // first equal entry, so a later duplicate is never used.
        selectedGoodsAttrId = -1;
        for (int i = 0; i < goodsInfo.getGoodsAttrValues().size(); i++) {
            GoodsAttrValuesItem item = goodsInfo.getGoodsAttrValues().get(i);
            if (finalAttr.equals(item.getAttrValues())) {
                selectedGoodsAttrId = item.getGoodsAttrId();
                showSelectGoodsInfo(item);
                break;
            }
        }
        tvBuy.setEnabled(selectedGoodsAttrId != -1);
        // With no match the header falls back to the base goods info; e.g. after M is deselected
        // the string is "red", which matches only an entry whose attribute values are exactly
        // "red".
        if (selectedGoodsAttrId == -1) {
            showGoodsInfo();
        }


    }

    private void showSelectGoodsInfo(GoodsAttrValuesItem item) {
        GlideUtils.loadImg(ivGoodsPic, item.getPic());
        tvPrice.setText("￥" + item.getPrice());
        tvGoodsOriginPrice.setText("￥" + item.getOriginPrice());
        tvGoodsOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsOriginPrice.getPaint().setAntiAlias(true);

        tvGoodsOrder.setText("编号：" + item.getGoodsId());

    }

    /**
     * Within groupId the tapped value flips its selection and every other value is cleared, so at
     * most one value per group stays selected, and tapping the selected value again leaves its
     * group empty. Other groups are untouched.
     */
    private void resetGroupItem(int groupId, int attrId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            MultipleSkuAttrItem item = adapter.getData().get(i);
            if (item.getType() == 1) {
                SkuAttrItem skuAttrItem = item.getSkuAttrItem();
                if (skuAttrItem.getGroupId() == groupId) {
                    if (skuAttrItem.getAttrId() == attrId) {
                        skuAttrItem.setSelected(!skuAttrItem.isSelected());
                    } else {
                        skuAttrItem.setSelected(false);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();

    }
}
