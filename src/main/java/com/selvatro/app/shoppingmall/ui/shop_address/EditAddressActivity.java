/*
 * Lets the user create or edit a shipping address and, when editing, delete it, sending each
 * change to AddressService. onCreate reads the operationType extra. For EDIT it loads the
 * serialized Address extra and fills the form through showEditData, and only then does initWidget
 * wire up the city picker, the default toggle, the save click and the delete click. The province,
 * city and district names live in fields shared by showEditData, the picker callback and
 * saveAddress, so a request carries whichever region was loaded or picked last. Saving and
 * deleting both call finish in their success callbacks.
 */
package com.selvatro.app.shoppingmall.ui.shop_address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.AddressReq;
import com.selvatro.app.shoppingmall.ui.shop_address.data.ReqAddressId;
import com.selvatro.app.shoppingmall.ui.shop_address.service.AddressService;
import com.selvatro.app.shoppingmall.widget.CommonHeader;
import com.selvatro.app.shoppingmall.widget.HorizontalEditView;
import com.selvatro.app.shoppingmall.widget.HorizontalTextView;

import io.reactivex.rxjava3.core.Single;

public class EditAddressActivity extends BaseSupportActivity {

    /**
     * Values of the operationType extra; onCreate and saveAddress compare only against EDIT, so
     * any other value is handled as a create.
     */
    public static final String EDIT = "EDIT";
    public static final String CREATE = "CREATE";
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.het_name)
    HorizontalEditView hetName;
    @BindView(R.id.het_phone)
    HorizontalEditView hetPhone;
    @BindView(R.id.htv_address)
    HorizontalTextView htvAddress;
    @BindView(R.id.het_detail_address)
    HorizontalEditView hetDetailAddress;
    @BindView(R.id.iv_raido)
    AppCompatImageView ivRaido;
    @BindView(R.id.layout_default)
    LinearLayoutCompat layoutDefault;
    @BindView(R.id.tv_save)
    AppCompatTextView tvSave;

    @BindView(R.id.tv_delete)
    AppCompatTextView tvDelete;

    /**
     * Read once in onCreate; it decides whether the form is prefilled and whether saveAddress
     * calls editAddress or addAddress.
     */
    private String operationType;


    /**
     * Address handed over by the list screen; set only in EDIT mode, where it supplies the
     * addressId for edit and delete requests.
     */
    private Address editAddress;

    /**
     * 是否是默认地址
     */
    private boolean defaultAddress = false;

    /**
     * Region parts sent in the request; they come from the loaded address or from the picker,
     * never from the text shown in htvAddress.
     */
    private String provinceName;
    private String cityName;
    private String districtName;


    /**
     * Created in initWidget through initCityPicker and shown when htvAddress is tapped.
     */
    private JDCityPicker cityPicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_address);
        ButterKnife.bind(this);
        whiteStatusBar(layoutHeader);
        operationType = getIntent().getStringExtra("operationType");
        // Prefilling before initWidget means the default toggle starts from the loaded isDefault
        // value rather than false.
        if (operationType.equals(EDIT)) {
            editAddress = (Address) getIntent().getSerializableExtra("address");
            showEditData();

        }
        initWidget();
    }

    private void initWidget() {


        layoutHeader.backFinish(this);

        // The picker is built before the htvAddress listener can call showCityPicker on it.
        initCityPicker();

        htvAddress.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                cityPicker.showCityPicker();
            }
        });

        layoutDefault.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only the local flag and icon change here; the choice reaches the server as
                // isDefault when the user saves.
                defaultAddress = !defaultAddress;
                if (defaultAddress) {
                    ivRaido.setImageResource(R.drawable.ic_radio_selected);
                } else {
                    ivRaido.setImageResource(R.drawable.ic_radio_mormal);
                }
            }
        });

        tvSave.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                saveAddress();
            }
        });

        tvDelete.setOnClickListener(v -> {
            deleteAddress();
        });
    }

    /**
     * Sends the addressId of editAddress, which is set only in EDIT mode, where showEditData makes
     * this button visible. On success it posts an EventMsg tagged "defaulfAddress" for any
     * subscribers and closes the screen.
     */
    private void deleteAddress() {
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(AddressService.class).deleteAddress(new ReqAddressId(editAddress.getAddressId())))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<Object>(this) {
                    @Override
                    public void success(Object data) {

                        EventMsg eventMsg = new EventMsg();
                        eventMsg.setTag("defaulfAddress");
                        EventBusUtil.post(eventMsg);
                        finish();
                    }
                });
    }

    private void showEditData() {
        provinceName = editAddress.getProvince();
        cityName = editAddress.getCity();
        districtName = editAddress.getDistrict();
        hetName.setContent(editAddress.getName());
        hetPhone.setContent(editAddress.getPhone());
        // The display text joins the three names with no separator, so Guangdong, Shenzhen and
        // Nanshan show as GuangdongShenzhenNanshan.
        htvAddress.setContent(provinceName + cityName + districtName);
        hetDetailAddress.setContent(editAddress.getAddress());

        // The server marks the default address with 1; any other value leaves the toggle off.
        if (editAddress.getIsDefault() == 1) {
            defaultAddress = true;
            ivRaido.setImageResource(R.drawable.ic_radio_selected);
        } else {
            defaultAddress = false;
            ivRaido.setImageResource(R.drawable.ic_radio_mormal);
        }

        tvDelete.setVisibility(View.VISIBLE);
    }


    /**
     * 保存地址
     */
    private void saveAddress() {

        // Checks run in form order and return at the first failure, so each tap shows at most one
        // toast.
        String name = hetName.getContent();
        String phone = hetPhone.getContent();
        String address = htvAddress.getContent();
        String detailAddress = hetDetailAddress.getContent();
        if (TextUtils.isEmpty(name)) {
            showToast(hetName.getTitle());
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            showToast(hetPhone.getTitle());
            return;
        }

        // A non-empty phone must also pass RegexUtils.isMobileSimple; otherwise a fixed
        // invalid-number toast is shown instead of the empty-field message.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.show("手机号码不正确，请检查");
            return;
        }

        // This text only shows that a region was loaded or picked; the request itself uses the
        // separate name fields.
        if (TextUtils.isEmpty(address)) {
            showToast(htvAddress.getTitle());
            return;
        }

        if (TextUtils.isEmpty(detailAddress)) {
            showToast(hetDetailAddress.getTitle());
            return;
        }


        AddressReq req = new AddressReq();
        req.setName(name);
        req.setPhone(phone);
        req.setProvince(provinceName);
        req.setCity(cityName);
        req.setDistrict(districtName);
        req.setAddress(detailAddress);
        // The boolean toggle is sent as 1 for default and 0 otherwise, matching the check in
        // showEditData.
        req.setIsDefault(defaultAddress ? 1 : 0);


        // Only EDIT attaches the existing addressId and uses editAddress; every other type creates
        // a new address.
        if (operationType.equals(EDIT)) {
            req.setAddressId(editAddress.getAddressId());
            httpRequest(RetrofitFactory.getInstence().getService(AddressService.class).editAddress(req));
        } else {
            httpRequest(RetrofitFactory.getInstence().getService(AddressService.class).addAddress(req));
        }

    }

    /**
     * Runs an add or edit call for saveAddress. getNetSingle wraps the call, and AutoDispose ties
     * the subscription to this activity's lifecycle so it is disposed with the screen. On success
     * the screen finishes, and the list screen refetches in its onResume.
     */
    private void httpRequest(Single<BaseResp<Object>> call) {


        BaseObservable.getNetSingle(call)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<Object>(this) {
                    @Override
                    public void success(Object data) {
                        finish();
                    }
                });

    }

    /**
     * Appends a fixed "cannot be empty" suffix to the field title; a title of Name becomes
     * Name不能为空，请检查.
     */
    private void showToast(String msg) {
        ToastUtil.show(msg + "不能为空，请检查");
    }


    /**
     * Sets the picker to the province, city and district levels. onSelected overwrites all three
     * name fields and the display text together, and onCancel leaves the earlier choice untouched.
     */
    private void initCityPicker() {
        cityPicker = new JDCityPicker();//添加默认的配置，不需要自己定义
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                provinceName=province.getName();
                cityName=city.getName();
                districtName=district.getName();
                htvAddress.setContent(provinceName+cityName+districtName);
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
