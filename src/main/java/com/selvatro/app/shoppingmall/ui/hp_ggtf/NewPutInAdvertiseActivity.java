/*
 * Builds and submits an ad delivery order. The user picks an ad, an optional map location with a
 * radius limit, a date range, a daily time window and a total budget. In precise mode the user
 * also picks audience tags. Each tag group is a container with buttons bt_1..bt_3, and their
 * selected state is the only place the tag choices are stored. Results from the map picker and the
 * ad chooser come back through onActivityResult into mAddrInfo and adinfo. On submit, isValideData
 * must pass before getAdvertDeliveryRequestBean reads that state, and a successful upload finishes
 * the screen.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.shoppingmall.AdvertDeliveryHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr.ChooseAmapAddrActivity;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr.ywAddrInfo;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.AdvertDeliveryRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.bean.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建 投放广告 界面
 */

public class NewPutInAdvertiseActivity extends BaseRxSupportActivity {

    /**
     * Launches this screen. The isAutoImport flag goes into the intent extra that onCreate reads
     * back (default true): true opens auto delivery, false opens precise delivery.
     */
    public static void startThisAct(Context context, boolean isAutoImport) {
        MyLog.e("PutInAdvertiseActivity", " startThisAct()   isAutoImport = " + isAutoImport);
        Intent intent = new Intent();
        intent.putExtra("isAutoImport", isAutoImport);
        intent.setClass(context, NewPutInAdvertiseActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.advert_layout)
    View advertLayout;
    @BindView(R.id.location_layout)
    View locationLayout;
    @BindView(R.id.location_addr_title)
    TextView location_addr_title;
    @BindView(R.id.location_distance_tv)
    TextView locationDistanceTv;
    @BindView(R.id.date_layout)
    TimeSelectView dateTimeLayout;
    @BindView(R.id.hour_min_layout)
    TimeSelectView hourMinTimeLayout;//时分 选择控件
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.advert_show_total_count)
    TextView totalShowCountTv;
    @BindView(R.id.total_price_et)
    EditText totalPriceEt;
    @BindView(R.id.choose_again)
    Button chooseAgainBt;
    /**
     * Overwritten in onCreate from the intent. It decides the header title, whether precise_layout
     * is shown, the advertisingType sent (1 auto, 2 precise) and whether userTags are built.
     */
    private boolean isAutoImport = true;//是否是 自动导入 选项，true 表示：自动导入，false 精准投放
    /**
     * Filled by the map result (request code 1003) and by updateLimitLocalLayout. Its address,
     * coordinates and radius go into the request only when haveData() is true.
     */
    private ywAddrInfo mAddrInfo = new ywAddrInfo();
    /**
     * Stays null until an ad result arrives. isValideData refuses to submit while it is null,
     * which matters because getAdvertDeliveryRequestBean and updateAdvertLayout dereference it.
     */
    private AdvertInfo adinfo;
    /**
     * Created lazily on first use in showLocationLimitDialog and then reused, so its listener is
     * attached only once.
     */
    private LimitLocalDialog limitLocalDialog;
    /**
     * Has the form "radius:label". The text before the colon becomes radiusMax and the text after
     * it becomes the shown label. The value must contain a colon, because updateLimitLocalLayout
     * reads strs[1]. The default gives radiusMax -1, which the request builder treats as no radius
     * limit.
     */
    private String limitLocalStr = "-1:不限制";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_put_inadvertse_layout);

        // Must run before initView and initPreciseUi, because both use the fields and views bound
        // here.
        ButterKnife.bind(this);

        isAutoImport = getIntent().getBooleanExtra("isAutoImport", true);
        initHeadView(isAutoImport ? "新建自动投放" : "新建精准投放", true);

        initView();
        // Only precise mode configures the tag groups. Auto mode hides the whole precise block,
        // and the request builder also skips tags in that mode.
        if (!isAutoImport) {// 如果是 精准投放
            initPreciseUi();
        } else {
            findViewById(R.id.precise_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Every group reuses the ids title, bt_1, bt_2 and bt_3, so each lookup is scoped to the
     * group's container. The labels set here match the strings sent by getSex, getArea, getAge and
     * getEducation, so change them together. bt_1 starts selected as the "no limit" choice in
     * every group except age2, which starts empty.
     */
    private void initPreciseUi() {
        Log.e(TAG, "--- initUi --- ");
        View areaView = findViewById(R.id.area_view);
        ((TextView) areaView.findViewById(R.id.title)).setText("地区");
        ((TextView) areaView.findViewById(R.id.bt_1)).setText("全国");
        ((TextView) areaView.findViewById(R.id.bt_2)).setText("一二线城市");
        ((TextView) areaView.findViewById(R.id.bt_3)).setText("三四线城市");
        // Area and education follow the multi-select rule in updateAreaOrEdu. Sex follows the
        // single-choice rule in updateMutexBt.
        updateAreaOrEdu(R.id.area_view, R.id.bt_1);

        View sexView = findViewById(R.id.sex_view);
        ((TextView) sexView.findViewById(R.id.title)).setText("性别");
        ((TextView) sexView.findViewById(R.id.bt_1)).setText("不限");
        ((TextView) sexView.findViewById(R.id.bt_2)).setText("男");
        ((TextView) sexView.findViewById(R.id.bt_3)).setText("女");
        updateMutexBt(R.id.sex_view, R.id.bt_1);

        View age1View = findViewById(R.id.age1_view);
        ((TextView) age1View.findViewById(R.id.title)).setText("年龄");
        ((TextView) age1View.findViewById(R.id.bt_1)).setText("不限制");
        ((TextView) age1View.findViewById(R.id.bt_2)).setText("18~23岁");
        ((TextView) age1View.findViewById(R.id.bt_3)).setText("24~30岁");
        updateMutexBt(R.id.age1_view, R.id.bt_1);

        View age2View = findViewById(R.id.age2_view);
        // INVISIBLE, unlike GONE, keeps the title's space in the layout, so this second age row
        // reads as a continuation of the first.
        age2View.findViewById(R.id.title).setVisibility(View.INVISIBLE);
        ((TextView) age2View.findViewById(R.id.bt_1)).setText("31~40岁");
        ((TextView) age2View.findViewById(R.id.bt_2)).setText("41~50岁");
        ((TextView) age2View.findViewById(R.id.bt_3)).setText("51岁以上");

        View educationView = findViewById(R.id.education_view);
        ((TextView) educationView.findViewById(R.id.title)).setText("学历");
        ((TextView) educationView.findViewById(R.id.bt_1)).setText("不限制");
        ((TextView) educationView.findViewById(R.id.bt_2)).setText("普通学历");
        ((TextView) educationView.findViewById(R.id.bt_3)).setText("本科以上");
        updateAreaOrEdu(R.id.education_view, R.id.bt_1);
    }

    private void initView() {
        // dateTimeLayout supplies the start and end dates of the delivery period.
        // hourMinTimeLayout supplies the daily start and end times.
        dateTimeLayout.setType(1);
        hourMinTimeLayout.setType(2);


        totalPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The estimate is 50 shows per unit of budget, so typing 120 shows "6000次".
                // Clearing the field resets it to 0.
                if (TextUtils.isEmpty(charSequence)) {
                    totalShowCountTv.setText("预计展示次数： 0次");
                } else {
                    // The seven-character length filter keeps a numeric entry at or below 9999999,
                    // which fits in int for parseInt and keeps 50 × price well inside long.
                    long totalPrice = Integer.parseInt(charSequence.toString());
                    long showCount = 50 * totalPrice;
                    totalShowCountTv.setText("预计展示次数： " + showCount + "次");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        totalPriceEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
    }

    //更新 限制投放范围 的 界面及数据
    private void updateLimitLocalLayout() {
        // For "-1:不限制" the label becomes 不限制 and radiusMax becomes the parsed -1. radiusMin is
        // always reset to 0, so only an upper radius is ever chosen here.
        String[] strs = limitLocalStr.split(":");
        locationDistanceTv.setText(strs[1]);
        mAddrInfo.radiusMin = 0;
        mAddrInfo.radiusMax = StringUtil.parseToInt(strs[0]);
    }


    @OnClick({R.id.advert_select_img, R.id.choose_again, R.id.location_layout, R.id.location_distance_tv, R.id.import_bt})
    public void onViewClick(View view) {
        // The ad image and the choose-again button both open the ad chooser. The location row
        // passes the current address and coordinates so the map can preset them. The submit button
        // sends only after validation passes.
        switch (view.getId()) {
            case R.id.advert_select_img: //选择广告
            case R.id.choose_again:
                ChooseAdvertActivity.startThisAct(this);
                break;
            case R.id.location_layout://地址选择
                ChooseAmapAddrActivity.startThisActForResult(this, mAddrInfo.address_title, mAddrInfo.cityName, mAddrInfo.latitude, mAddrInfo.longitude);
                break;

            case R.id.location_distance_tv://限制投放范围
                showLocationLimitDialog();
                break;
            case R.id.import_bt://投放按钮
                if (isValideData()) {
                    deliveryAdvert();
                }
                break;
        }
    }

    /**
     * Every group reuses the same button ids, so the clicked button's direct parent identifies the
     * group. This works only while each button is a direct child of its group container.
     */
    public void onAreaClick(View view) {
        int containerId = ((View) view.getParent()).getId();
        switch (containerId) {
            case R.id.area_view:
                updateAreaOrEdu(containerId, view.getId());
                break;
            case R.id.sex_view:
                updateMutexBt(containerId, view.getId());
                break;
            case R.id.age1_view:
                Log.e(TAG, " --- onClick --- " + " age1_view ");
                updateAge1(view.getId());
                break;
            case R.id.age2_view:
                Log.e(TAG, " --- onClick --- " + " age2_view ");
                updateAge2(view.getId());
                break;
            case R.id.education_view:
                updateAreaOrEdu(containerId, view.getId());
                break;

        }
    }

    /**
     * Both age rows form one group in which age1's bt_1 is the exclusive "no limit" choice.
     * Picking it clears all five ranges, and picking a range clears it. A selected range is
     * cleared only if another range stays selected, so the group never ends up empty. For example,
     * if only 18~23岁 is selected, tapping it again changes nothing.
     */
    private void updateAge1(int viewId) {

        View age1View = findViewById(R.id.age1_view);
        View age2View = findViewById(R.id.age2_view);
        switch (viewId) {
            case R.id.bt_1:
                // Tapping an already selected "no limit" is ignored, so it cannot be toggled off
                // directly. It is cleared only by picking a range.
                if (!age1View.findViewById(R.id.bt_1).isSelected()) {
                    age1View.findViewById(R.id.bt_1).setSelected(true);
                    age1View.findViewById(R.id.bt_2).setSelected(false);
                    age1View.findViewById(R.id.bt_3).setSelected(false);

                    age2View.findViewById(R.id.bt_1).setSelected(false);
                    age2View.findViewById(R.id.bt_2).setSelected(false);
                    age2View.findViewById(R.id.bt_3).setSelected(false);
                }
                break;
            case R.id.bt_2:
                if (age1View.findViewById(R.id.bt_2).isSelected()) {
                    if (age1View.findViewById(R.id.bt_3).isSelected() || isHasAge2Select()) {
                        age1View.findViewById(R.id.bt_2).setSelected(false);
                    }
                } else {
                    age1View.findViewById(R.id.bt_1).setSelected(false);
                    age1View.findViewById(R.id.bt_2).setSelected(true);
                }
                break;
            case R.id.bt_3:
                if (age1View.findViewById(R.id.bt_3).isSelected()) {
                    if (age1View.findViewById(R.id.bt_2).isSelected() || isHasAge2Select()) {
                        age1View.findViewById(R.id.bt_3).setSelected(false);
                    }
                } else {
                    age1View.findViewById(R.id.bt_1).setSelected(false);
                    age1View.findViewById(R.id.bt_3).setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same rule to the second age row. Deselecting one of its ranges needs another
     * age2 range or a selected age1 range to remain, and picking any of them clears "no limit" in
     * age1.
     */
    private void updateAge2(int viewId) {
        View age1View = findViewById(R.id.age1_view);
        View age2View = findViewById(R.id.age2_view);
        switch (viewId) {
            case R.id.bt_1:
                if (age2View.findViewById(R.id.bt_1).isSelected()) {
                    if (age2View.findViewById(R.id.bt_2).isSelected()
                            || age2View.findViewById(R.id.bt_3).isSelected()
                            || isHasAge1Select()) {
                        age2View.findViewById(R.id.bt_1).setSelected(false);
                    }
                } else {
                    age2View.findViewById(R.id.bt_1).setSelected(true);
                    age1View.findViewById(R.id.bt_1).setSelected(false);
                }
                break;
            case R.id.bt_2:
                if (age2View.findViewById(R.id.bt_2).isSelected()) {
                    if (age2View.findViewById(R.id.bt_1).isSelected()
                            || age2View.findViewById(R.id.bt_3).isSelected()
                            || isHasAge1Select()) {
                        age2View.findViewById(R.id.bt_2).setSelected(false);
                    }
                } else {
                    age2View.findViewById(R.id.bt_2).setSelected(true);
                    age1View.findViewById(R.id.bt_1).setSelected(false);
                }
                break;
            case R.id.bt_3:
                if (age2View.findViewById(R.id.bt_3).isSelected()) {
                    if (age2View.findViewById(R.id.bt_1).isSelected()
                            || age2View.findViewById(R.id.bt_2).isSelected()
                            || isHasAge1Select()) {
                        age2View.findViewById(R.id.bt_3).setSelected(false);
                    }
                } else {
                    age2View.findViewById(R.id.bt_3).setSelected(true);
                    age1View.findViewById(R.id.bt_1).setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    //判断 年龄 第二组 有选项被选中
    private boolean isHasAge2Select() {
        // Checks all three age2 buttons, because every one of them is a real age range.
        View age2View = findViewById(R.id.age2_view);
        return age2View.findViewById(R.id.bt_1).isSelected()
                || age2View.findViewById(R.id.bt_2).isSelected()
                || age2View.findViewById(R.id.bt_3).isSelected();
    }

    /**
     * Skips bt_1 because in age1 it is the "no limit" option rather than a range, so it cannot
     * keep the group non-empty.
     */
    private boolean isHasAge1Select() {
        View age1View = findViewById(R.id.age1_view);
        return age1View.findViewById(R.id.bt_2).isSelected()
                || age1View.findViewById(R.id.bt_3).isSelected();
    }

    /**
     * bt_1 ("no limit") excludes the others, while bt_2 and bt_3 may both be selected. Picking
     * either of them clears bt_1, and one of them can be turned off only while the other stays on.
     * For example, with only bt_2 selected, tapping bt_2 does nothing. Tapping bt_1 while it is
     * already selected is also ignored.
     */
    private void updateAreaOrEdu(int containerId, int viewId) {
        View parentView = findViewById(containerId);
        switch (viewId) {
            case R.id.bt_1:
                if (!parentView.findViewById(R.id.bt_1).isSelected()) {
                    parentView.findViewById(R.id.bt_1).setSelected(true);
                    parentView.findViewById(R.id.bt_2).setSelected(false);
                    parentView.findViewById(R.id.bt_3).setSelected(false);
                }
                break;
            case R.id.bt_2:
                if (parentView.findViewById(R.id.bt_2).isSelected()) {
                    if (parentView.findViewById(R.id.bt_3).isSelected()) {
                        parentView.findViewById(R.id.bt_2).setSelected(false);
                    }
                } else {
                    parentView.findViewById(R.id.bt_1).setSelected(false);
                    parentView.findViewById(R.id.bt_2).setSelected(true);
                }
                break;
            case R.id.bt_3:
                if (parentView.findViewById(R.id.bt_3).isSelected()) {
                    if (parentView.findViewById(R.id.bt_2).isSelected()) {
                        parentView.findViewById(R.id.bt_3).setSelected(false);
                    }
                } else {
                    parentView.findViewById(R.id.bt_1).setSelected(false);
                    parentView.findViewById(R.id.bt_3).setSelected(true);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Single-choice rule: the tapped button becomes the only selected one, even when tapped again.
     * An unknown id leaves the group unchanged.
     */
    private void updateMutexBt(int contentId, int viewId) {
        View parentView = findViewById(contentId);
        switch (viewId) {
            case R.id.bt_1:
                parentView.findViewById(R.id.bt_1).setSelected(true);
                parentView.findViewById(R.id.bt_2).setSelected(false);
                parentView.findViewById(R.id.bt_3).setSelected(false);
                break;
            case R.id.bt_2:
                parentView.findViewById(R.id.bt_1).setSelected(false);
                parentView.findViewById(R.id.bt_2).setSelected(true);
                parentView.findViewById(R.id.bt_3).setSelected(false);
                break;
            case R.id.bt_3:
                parentView.findViewById(R.id.bt_1).setSelected(false);
                parentView.findViewById(R.id.bt_2).setSelected(false);
                parentView.findViewById(R.id.bt_3).setSelected(true);
                break;
            default:
                break;
        }
    }


    /**
     * Returns the label of the selected sex button. It returns an empty string only if none is
     * selected, which cannot happen once initPreciseUi has selected bt_1 and updateMutexBt always
     * keeps one selected.
     */
    private String getSex() {
        if (findViewById(R.id.sex_view).findViewById(R.id.bt_1).isSelected()) {
            return "不限";
        }
        if (findViewById(R.id.sex_view).findViewById(R.id.bt_2).isSelected()) {
            return "男";
        }
        if (findViewById(R.id.sex_view).findViewById(R.id.bt_3).isSelected()) {
            return "女";
        }
        return "";
    }

    /**
     * Appends to the caller's list instead of returning one. "No limit" returns at once with the
     * single entry 全国, and otherwise each selected region label is added.
     */
    private void getArea(List<String> regions) {
        if (findViewById(R.id.area_view).findViewById(R.id.bt_1).isSelected()) {
            regions.add("全国");
            return;
        }
        if (findViewById(R.id.area_view).findViewById(R.id.bt_2).isSelected()) {
            regions.add("一二线城市");
        }
        if (findViewById(R.id.area_view).findViewById(R.id.bt_3).isSelected()) {
            regions.add("三四线城市");
        }
    }

    /**
     * Merges both age rows into one list. For example, with 18~23岁 and 41~50岁 selected the list
     * becomes ["18~23岁", "41~50岁"]. A selected "no limit" returns 不限制 alone.
     */
    private void getAge(List<String> ages) {
        if (findViewById(R.id.age1_view).findViewById(R.id.bt_1).isSelected()) {
            ages.add("不限制");
            return;
        }
        if (findViewById(R.id.age1_view).findViewById(R.id.bt_2).isSelected()) {
            ages.add("18~23岁");
        }
        if (findViewById(R.id.age1_view).findViewById(R.id.bt_3).isSelected()) {
            ages.add("24~30岁");
        }
        if (findViewById(R.id.age2_view).findViewById(R.id.bt_1).isSelected()) {
            ages.add("31~40岁");
        }
        if (findViewById(R.id.age2_view).findViewById(R.id.bt_2).isSelected()) {
            ages.add("41~50岁");
        }
        if (findViewById(R.id.age2_view).findViewById(R.id.bt_3).isSelected()) {
            ages.add("51岁以上");
        }
    }

    /**
     * Follows the same pattern as getArea: 不限制 alone, or any mix of the two education levels.
     */
    private void getEducation(List<String> educations) {
        if (findViewById(R.id.education_view).findViewById(R.id.bt_1).isSelected()) {
            educations.add("不限制");
            return;
        }
        if (findViewById(R.id.education_view).findViewById(R.id.bt_2).isSelected()) {
            educations.add("普通学历");
        }
        if (findViewById(R.id.education_view).findViewById(R.id.bt_3).isSelected()) {
            educations.add("本科以上");
        }
    }

    /**
     * Checks the fields in a fixed order, shows a toast for the first one missing and stops there.
     * Location, radius and audience tags are not checked, so they may be left unset.
     */
    private boolean isValideData() {
        if (adinfo == null) {
            ToastUtil.showLongToast("请选择投放的广告");
            return false;
        }

        if (TextUtils.isEmpty(dateTimeLayout.getStartTime())) {
            ToastUtil.showLongToast("请选择投放时限的开始时间");
            return false;
        }

        if (TextUtils.isEmpty(dateTimeLayout.getEndTime())) {
            ToastUtil.showLongToast("请选择投放时限的结束时间");
            return false;
        }

        if (TextUtils.isEmpty(hourMinTimeLayout.getStartTime())) {
            ToastUtil.showLongToast("请选择投放时段的开始时间");
            return false;
        }

        if (TextUtils.isEmpty(hourMinTimeLayout.getEndTime())) {
            ToastUtil.showLongToast("请选择投放时段的结束时间");
            return false;
        }

        // Only emptiness is checked, so the raw budget text is sent as totalPrice without further
        // parsing.
        if (TextUtils.isEmpty(totalPriceEt.getText().toString())) {
            ToastUtil.showLongToast("请输入总体预算");
            return false;
        }
        return true;
    }

    private void deliveryAdvert() {
        AdvertDeliveryHttpService deliveryHttpService = RetrofitHttpServiceImpl.getAdvertDeliveryHttpService();
        AdvertDeliveryRequestBean bean = getAdvertDeliveryRequestBean();
        // The request carries the stored token. AutoDispose ties the subscription to this
        // activity's lifecycle so the callback is dropped once the activity is gone. Only success
        // is overridden here, and it closes the screen.
        BaseObservable.getNetSingle(deliveryHttpService.deliveryAdvert(TokenData.getToken(), bean))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<Object>(baseView) {
                    @Override
                    public void success(Object result) {
                        MyLog.e(NewPutInAdvertiseActivity.this.TAG, " deliveryAdvert --- result=" + result);
                        NewPutInAdvertiseActivity.this.finish();
                    }
                });
    }

    /**
     * The listener stores the chosen "radius:label" string and then refreshes both the shown label
     * and mAddrInfo's radius through updateLimitLocalLayout.
     */
    private void showLocationLimitDialog() {
        if (limitLocalDialog == null) {
            limitLocalDialog = new LimitLocalDialog(this);
            limitLocalDialog.setOnClickListener(new LimitLocalDialog.LimitLocationClickListener() {
                @Override
                public void onLimitLocationClick(String distanceStr) {
                    NewPutInAdvertiseActivity.this.limitLocalStr = distanceStr;
                    updateLimitLocalLayout();
                }
            });
        }
        limitLocalDialog.show();
    }

    /**
     * Expects isValideData to have passed, since adinfo and the time fields are read without null
     * checks.
     */
    private AdvertDeliveryRequestBean getAdvertDeliveryRequestBean() {
        AdvertDeliveryRequestBean bean = new AdvertDeliveryRequestBean();
        bean.advertisingType = isAutoImport ? 1 : 2;

        bean.adId = adinfo.adId;
        // The selected dates are sent as date-time strings at midnight by appending " 00:00:00" to
        // each date.
        bean.startDate = dateTimeLayout.getStartTime() + " 00:00:00";
        bean.endDate = dateTimeLayout.getEndTime() + " 00:00:00";
        bean.totalPrice = totalPriceEt.getText().toString();

        bean.startTime = hourMinTimeLayout.getStartTime();
        bean.endTime = hourMinTimeLayout.getEndTime();
        if (mAddrInfo.haveData()) {
            bean.address = mAddrInfo.address_title;
            bean.longitude = mAddrInfo.longitude;
            bean.latitude = mAddrInfo.latitude;

            // The default radiusMax of -1 means no limit, so the radius fields are left at their
            // bean defaults unless a positive radius was picked.
            if (mAddrInfo.radiusMax > 0) {
                bean.radiusMin = mAddrInfo.radiusMin;
                bean.radiusMax = mAddrInfo.radiusMax;
            }
        }
        // Each tag list is created empty and then filled by the matching reader, so a group with
        // nothing selected is sent as an empty list.
        if (!isAutoImport) {//如果是精准投放
            bean.userTags = new AdvertDeliveryRequestBean.UserTags();
            bean.userTags.sex = getSex();

            bean.userTags.region = new ArrayList<String>();
            getArea(bean.userTags.region);

            bean.userTags.age = new ArrayList<String>();
            getAge(bean.userTags.age);

            bean.userTags.education = new ArrayList<String>();
            getEducation(bean.userTags.education);
        }

        MyLog.e(TAG, "getAdvertDeliveryRequestBean:  " + bean);
        return bean;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1003 is the map picker. Its result is applied whenever data is present,
        // whatever resultCode is, and the address text is refreshed.
        if (1003 == requestCode) {
            if (data != null) {
                mAddrInfo.address_title = ChooseAmapAddrActivity.getRetIntentOfAddress(data);
                mAddrInfo.cityName = ChooseAmapAddrActivity.getRetIntentOfCityName(data);
                mAddrInfo.latitude = ChooseAmapAddrActivity.getRetIntentOfLat(data);
                mAddrInfo.longitude = ChooseAmapAddrActivity.getRetIntentOfLon(data);

                location_addr_title.setText(mAddrInfo.address_title);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            MyLog.e(TAG, "  result=" + data.getStringExtra("data"));
            adinfo = JSON.parseObject(data.getStringExtra("data"), AdvertInfo.class);
            updateAdvertLayout();
        }
    }

    /**
     * Swaps the ad placeholder for the ad card, reveals the location row and applies the current
     * limit label to it. The location row first appears only after an ad is chosen.
     */
    private void updateAdvertLayout() {
        advertLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.advert_select_img).setVisibility(View.GONE);
        findViewById(R.id.advert_choose_tv).setVisibility(View.GONE);
        locationLayout.setVisibility(View.VISIBLE);
        updateLimitLocalLayout();

        GlideUtils.loadImg(((ImageView) findViewById(R.id.advert_img)), adinfo.pic);
        ((TextView) findViewById(R.id.title_tv)).setText(adinfo.title);
        ((TextView) findViewById(R.id.detail_tv)).setText(adinfo.detail);

        // The show-count and price parts of the shared ad card are hidden on this screen.
        findViewById(R.id.show_count1).setVisibility(View.GONE);
        findViewById(R.id.show_count_layout).setVisibility(View.GONE);
        findViewById(R.id.show_price_layout).setVisibility(View.GONE);

        TextView advertTypeView = (TextView) findViewById(R.id.advert_type);
        String tags = "购物";
        int bgId = R.mipmap.advert_shopping_type;
        // advertType 1 shows 链接 and 2 shows 下载, and both use the link badge background. Any other
        // value keeps the shopping label and background.
        if (adinfo.advertType == 1) {//链接
            tags = "链接";
            bgId = R.mipmap.advert_link_type;
        } else if (adinfo.advertType == 2) {//下载
            tags = "下载";
            bgId = R.mipmap.advert_link_type;
        }
        advertTypeView.setBackgroundResource(bgId);
        advertTypeView.setText(tags);
        chooseAgainBt.setVisibility(View.VISIBLE);
    }
}
