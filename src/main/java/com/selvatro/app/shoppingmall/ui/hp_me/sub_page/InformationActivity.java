/*
 * Shows the signed-in user's profile (user id, gender, area, education and income), lets each
 * editable row be changed through a bottom choice list or a province-city-district picker, and
 * posts the result to user/updateUserInfo. initView seeds six String fields from the cached user
 * info. Each chooser callback overwrites one of those fields and its label. postInformation sends
 * whatever the fields hold at that moment. Only when the server reports success are the same
 * values copied into the cached bean, saved through UserInfoData, and the screen closed; otherwise
 * nothing changes locally and the screen stays open.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;
import com.selvatro.app.shoppingmall.widget.choose.ButtomChooseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * usage ：完善资料
 */
public class InformationActivity extends BaseSupportActivity {


    //<editor-fold desc="变量声明">
    @BindView(R.id.title_right_txt)
    TextView title_right_txt;
    @BindView(R.id.user_id_value)
    TextView user_id_value;
    @BindView(R.id.gender_value)
    TextView gender_value;
    @BindView(R.id.area_value)
    TextView area_value;
    @BindView(R.id.education_value)
    TextView education_value;
    @BindView(R.id.income_value)
    TextView income_value;
    /**
     * Working copies of the editable values. initView starts them from the cached user, the
     * choosers replace them, and postInformation sends them as they are. A row the user never
     * touches is therefore sent with its cached value, or null if the cache held none.
     */
    String sexValue;
    String provinceName;
    String cityName;
    String districtName;
    String educationValue;
    String amountsValue;
    /**
     * Cached user info read in initView; kept so that a successful save can update this same
     * object before handing it back to UserInfoData.
     */
    VerificationResultBean mVerificationResultBean;
    /**
     * One dialog instance shared by the gender, education and income choosers.
     */
    ButtomChooseDialog mChooseDialog = new ButtomChooseDialog();

    //</editor-fold>

    //<editor-fold desc="创建生命周期方法">
    public static void startThisAct(Context context) {
        // Returns without opening the screen when the login checker reports that a login prompt is
        // needed.
        if (LoginChecker.isNeedShowLoginAlter(context)) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setClass(context, InformationActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife binds against the same view tree that becomes the content.
        View mContentView = LayoutInflater.from(this).inflate(R.layout.yw_information_act, null);
        setContentView(mContentView);
        ButterKnife.bind(this, mContentView);

        initHeadView("完善资料", true);
        // The title's right-hand text acts as the confirm action and reaches postInformation
        // through clickCb.
        title_right_txt.setVisibility(View.VISIBLE);
        title_right_txt.setText("确定");
        initView();

    }
    //</editor-fold>

    //<editor-fold desc="组件初始化">
    private void initView() {
        mVerificationResultBean = UserInfoData.getUserInfo();
        // With no cached user or user record, every label keeps its layout text and all six
        // working fields stay null.
        if (mVerificationResultBean == null || mVerificationResultBean.user == null) {
            return;
        }
        // Concatenating with an empty string turns userId into its text form whatever its type.
        user_id_value.setText("" + mVerificationResultBean.user.userId);
        sexValue = mVerificationResultBean.user.sex;
        // An empty or missing value shows the placeholder "请选择", so the row is still offered for
        // selection.
        if (StringUtil.isNotEmpty(sexValue)) {
            gender_value.setText(sexValue);
        } else {
            gender_value.setText("请选择");
        }

        provinceName = mVerificationResultBean.user.province;
        cityName = mVerificationResultBean.user.city;
        districtName = mVerificationResultBean.user.district;
        // The area is shown only when all three parts are non-empty. If any one is empty the
        // placeholder is shown, but the working fields still hold the partial values and a save
        // sends them.
        if (StringUtil.isNotEmpty(provinceName) && StringUtil.isNotEmpty(cityName) && StringUtil.isNotEmpty(districtName)) {
            area_value.setText(provinceName + " " + cityName + " " + districtName);
        } else {
            area_value.setText("请选择");
        }

        educationValue = mVerificationResultBean.user.education;
        if (StringUtil.isNotEmpty(educationValue)) {
            education_value.setText(educationValue);
        } else {
            education_value.setText("请选择");
        }
        amountsValue = this.mVerificationResultBean.user.amounts;
        // Unlike the other rows, an empty income writes no placeholder and leaves the layout's own
        // text in place.
        if (StringUtil.isNotEmpty(amountsValue)) {
            income_value.setText(amountsValue);
        }
    }


    //</editor-fold>

    //<editor-fold desc="页面UI响应事件">
    @OnClick({R.id.gender_layout, R.id.area_layout, R.id.education_layout,
            R.id.income_layout, R.id.title_right_txt})
    void clickCb(View view) {
        // All five clickable views share this handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.gender_layout:
                genderChoose();
                break;
            case R.id.area_layout:
                areaChoose();
                break;
            case R.id.education_layout:
                educationChoose();
                break;
            case R.id.income_layout:
                incomeChoose();
                break;
            case R.id.title_right_txt:
                postInformation();
                break;
        }
    }
    //</editor-fold>

    //<editor-fold desc="网络请求事件">

    private void postInformation() {
        // Keys are the request's field names. Every save sends all six values, not only the ones
        // changed on this screen.
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put("sex", sexValue);
        hashmap.put("province", provinceName);
        hashmap.put("city", cityName);
        hashmap.put("district", districtName);
        hashmap.put("education", educationValue);
        hashmap.put("amounts", amountsValue);
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "user/updateUserInfo", hashmap, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // 检查关键数据是否存在；
                BaseParser mBaseParser = new BaseParser(response);
                // Local state changes only when the parsed response reports success, so the cached
                // profile is updated only after the server accepts the save.
                if (mBaseParser.isSucessed()) {
                    // This mirrors the check in initView. With no cached user, a successful save
                    // still closes the screen, but nothing is written back.
                    if (mVerificationResultBean != null && mVerificationResultBean.user != null) {
                        mVerificationResultBean.user.sex = sexValue;
                        mVerificationResultBean.user.province = provinceName;
                        mVerificationResultBean.user.city = cityName;
                        mVerificationResultBean.user.district = districtName;
                        mVerificationResultBean.user.education = educationValue;
                        mVerificationResultBean.user.amounts = amountsValue;
                        UserInfoData.updateUserInfo(mVerificationResultBean);
                    }
                    finish();
                }
            }

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }
    //</editor-fold>

    private void genderChoose() {
        List<String> chooseList = new ArrayList<>();
        chooseList.add("男");
        chooseList.add("女");
        mChooseDialog.showDialog(this, chooseList, false, new ButtomChooseDialog.BcdChooseCB() {
            @Override
            public void choosedCallback(int chooseId) {
                // The dialog's index selects from the same list, so choosing the second entry sets
                // sexValue to "女".
                sexValue = chooseList.get(chooseId);
                gender_value.setText(sexValue);
            }

            @Override
            public void choosedCancel() {
            }
        });
    }

    private void areaChoose() {
        // A new picker is built on each click and set to show the province, city and district
        // levels.
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // All three names come from one selection and replace the working fields together;
                // cancelling keeps the earlier values.
                provinceName = province.getName();
                cityName = city.getName();
                districtName = district.getName();
                area_value.setText(provinceName + " " + cityName + " " + districtName);

            }

            @Override
            public void onCancel() {
            }
        });
        cityPicker.showCityPicker();
    }

    private void educationChoose() {
        List<String> chooseList = new ArrayList<>();
        chooseList.add("高中");
        chooseList.add("大专");
        chooseList.add("大学");
        mChooseDialog.showDialog(this, chooseList, false, new ButtomChooseDialog.BcdChooseCB() {
            @Override
            public void choosedCallback(int chooseId) {
                // The display text itself is stored, e.g. index 2 gives "大学".
                educationValue = chooseList.get(chooseId);
                education_value.setText(educationValue);
            }

            @Override
            public void choosedCancel() {
            }
        });
    }

    private void incomeChoose() {
        List<String> chooseList = new ArrayList<>();
        // Index 0 is a default entry; picking it still stores this text in amountsValue, and a
        // save sends it.
        chooseList.add("默认");
        chooseList.add("10万以下");
        chooseList.add("10-30万");
        chooseList.add("30-50万");
        chooseList.add("50万以上");
        mChooseDialog.showDialog(this, chooseList, false, new ButtomChooseDialog.BcdChooseCB() {
            @Override
            public void choosedCallback(int chooseId) {
                // E.g. index 1 stores "10万以下" and shows it in the income row.
                amountsValue =chooseList.get(chooseId);
                income_value.setText(amountsValue);
            }

            @Override
            public void choosedCancel() {
            }
        });
    }
}
