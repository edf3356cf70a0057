/*
 * Builds and submits an advert of one of three kinds, chosen by advertseType: a shop item found by
 * its goods ID, a download link, or a web link. initUi hides the widgets the chosen kind does not
 * use and wires the goods-ID search, while onClick drives preview, image picking and submit. A
 * picked image comes back through onActivityResult, is size-checked and stored in localMedia, and
 * a goods lookup stores its reply in mGoodsResultBean. isValideData reads both, together with the
 * title, description and link, before preview or submit. Submitting uploads the image first and
 * only then posts the advert with the URL the upload returned.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding4.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseRxSupportFragment;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.shoppingmall.AdvertDeliveryHttpService;
import com.selvatro.app.http.shoppingmall.RetrofitHttpServiceImpl;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.AddAdvertRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GoodsRequestBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.GoodsResultBean;
import com.selvatro.app.shoppingmall.ui.hp_ggk.bean.UploadFilesResutBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewAdvertseFragment extends BaseRxSupportFragment {

    /**
     * Values of advertseType; the chosen one picks which inputs initUi shows and is sent unchanged
     * as adInfoType in the submit request.
     */
    public final static int SHOPPING_TYPE = 6;
    public final static int DOWNLOAD_TYPE = 2;
    public final static int WEB_TYPE = 1;

    @BindView(R.id.down_link_title_text)
    TextView downLinkTv;
    @BindView(R.id.link_edit)
    EditText linkEt;

    @BindView(R.id.title_view)
    AdvertseInfoView titleView;
    @BindView(R.id.describe_view)
    AdvertseInfoView describeView;
    @BindView(R.id.search_layout)
    View searchLayout;
    @BindView(R.id.goods_search_layout_line)
    View layoutBottomLine;

    @BindView(R.id.real_img)
    ImageView realImg;
    @BindView(R.id.goods_layout)
    View goodsLayout;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_price)
    TextView goodsPriceTv;
    @BindView(R.id.origin_price)
    TextView goodsOriginPriceTv;
    @BindView(R.id.goods_comfirm)
    Button goodsComfirmBt;
    @BindView(R.id.search_bt)
    Button searchBt;
    @BindView(R.id.goods_title)
    TextView goodsTitleTv;
    @BindView(R.id.goods_id_et)
    EditText goodsIdEt;

    /**
     * Null until a picture of at most MAX_SIZE bytes is chosen; isValideData blocks preview and
     * submit while it is null.
     */
    private LocalMedia localMedia;

    /**
     * Set only inside the upload step of addAdvert; getAddAdvertRequestBean reads its first file's
     * showUrl, so it must be filled before that call.
     */
    private UploadFilesResutBean uploadFilesResutBean;
    /**
     * Reply of the latest successful goods lookup, replaced by each later one; required for
     * SHOPPING_TYPE.
     */
    private GoodsResultBean mGoodsResultBean;
    /**
     * Kept in the arguments, so a fragment the system re-creates keeps it. The no-argument
     * constructor alone leaves it at DOWNLOAD_TYPE.
     */
    private int advertseType = DOWNLOAD_TYPE;
    /**
     * Root inflated in onRealCreateView; the resume hook and updateLoadImg use it, so neither may
     * run before the view exists.
     */
    private View contentView;


    public NewAdvertseFragment() {

    }

    /**
     * Sets both the field and the "advertseType" argument; onRealCreateView reads the argument
     * back and it overrides the field.
     */
    public NewAdvertseFragment(int advertseType) {
        this.advertseType = advertseType;
        Bundle args = new Bundle();
        args.putInt("advertseType", advertseType);
        setArguments(args);
    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void l_onResumeFragment() {
        // Posted through the view with a 100 ms delay, so contentView must already be inflated
        // when the fragment resumes.
        contentView.postDelayed(new Runnable() {

            @Override
            public void run() {
                CommonUtils.HideKeyboard(contentView);
            }
        }, 100L);
    }


    @Override
    public View onRealCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments the field keeps its initial or constructor value.
        if (getArguments() != null) {
            advertseType = getArguments().getInt("advertseType", DOWNLOAD_TYPE);
        }
        contentView = inflater.inflate(R.layout.create_advert_fragment_layout, container, false);
        // Binding has to come before initUi, which reads the bound views.
        ButterKnife.bind(this, contentView);
        initUi();

        return contentView;

    }

    private void initUi() {
        MyLog.e(TAG, "initUi NewAdvertseFragment advertseType=" + advertseType);
        // The title allows at most 20 characters and the description at most 50.
        titleView.setTextMaxCount(20).setTitle("广告标题");
        describeView.setTextMaxCount(50).setTitle("广告描述");

        // SHOPPING_TYPE hides the link row and the goods card, which updateGoodsLayout shows
        // later; the two link types hide the goods search row and relabel the link field. Any
        // other value hides nothing.
        switch (advertseType) {
            case SHOPPING_TYPE:
                downLinkTv.setVisibility(View.GONE);
                linkEt.setVisibility(View.GONE);
                goodsLayout.setVisibility(View.GONE);
                break;

            case DOWNLOAD_TYPE:
                searchLayout.setVisibility(View.GONE);
                layoutBottomLine.setVisibility(View.GONE);
                downLinkTv.setText("Android版下载链接");
                linkEt.setHint("请设置网页的下载链接地址");
                break;

            case WEB_TYPE:
                searchLayout.setVisibility(View.GONE);
                layoutBottomLine.setVisibility(View.GONE);
                downLinkTv.setText("网页链接");
                linkEt.setHint("请设置网页的链接地址, 例：http://baidu.com");

                break;

        }
        // A 17-character cap keeps any all-digit ID well inside the 19-digit range that
        // Long.parseLong accepts.
        goodsIdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        goodsIdEt.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                 
                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 // Search stays disabled while the ID field is empty.
                                                 searchBt.setEnabled(!TextUtils.isEmpty(s));
                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {

                                             }
                                         }
        );

        // throttleLast passes at most one click per 1-second window, the last one in it;
        // AutoDispose ends the subscription with the fragment's lifecycle.
        RxView.clicks(searchBt).throttleLast(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                if (TextUtils.isEmpty(goodsIdEt.getText())) {
                    ToastUtil.showLongToast("请输入正确商品ID");
                    return;
                }

                long targetGoodsId = Long.parseLong(goodsIdEt.getText().toString());
                // Searching the same ID again sends no request. Example: searching 123 twice sends
                // one lookup, unless that lookup failed, because the error path resets
                // currentGoodsId to -1.
                if (currentGoodsId == targetGoodsId) {
                    return;
                }
                currentGoodsId = targetGoodsId;
                getGoodsInfo();
            }
        });

    }

    /**
     * Goods ID of the last lookup sent; -1 when none has been sent or after a failed one.
     */
    private long currentGoodsId = -1l;

    @OnClick({R.id.goods_comfirm, R.id.preview_bt, R.id.real_img, R.id.sumbit_bt, R.id.upload_img})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.goods_comfirm:
                // Only the confirm button itself is hidden; goodsLayout and the fetched goods
                // stay.
                view.setVisibility(View.GONE);
                break;
            case R.id.preview_bt:
                if (isValideData()) {

                    // For SHOPPING_TYPE, isValideData has already required mGoodsResultBean. The
                    // other types pass a null image and, with no lookup reply, a price of 0.
                    String goodsImg = advertseType == SHOPPING_TYPE ? mGoodsResultBean.goodsinfo.pic : null;
                    AdvertPreviewActivity.startThisAct(getActivity(),
                            goodsImg,
                            mGoodsResultBean == null ? 0d : mGoodsResultBean.goodsinfo.price.doubleValue(),
                            localMedia.getPath(), titleView.getText(),
                            describeView.getText(), advertseType);
                }
                break;

            case R.id.real_img:
            case R.id.upload_img:
                // Opens a single-image picker with the camera allowed; the chosen item returns
                // through onActivityResult.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(YouweiApplication.getInstance().getPictureSelectorEngine().createEngine())
                        .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                        .isWeChatStyle(true)// 是否使用微信图片选择风格
                        .theme(R.style.picture_WeChat_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .forResult(PictureConfig.SINGLE);//结果回调onActivityResult code
                break;
            case R.id.sumbit_bt:
                // Preview and submit pass through the same checks.
                if (isValideData()) {
                    addAdvert();
                }
                break;
        }

    }

    private void getGoodsInfo() {

        AdvertDeliveryHttpService httpService = RetrofitHttpServiceImpl.getAdvertDeliveryHttpService();
        GoodsRequestBean goodsRequestBean = new GoodsRequestBean();
        goodsRequestBean.goodsId = currentGoodsId;
        // On success the reply replaces mGoodsResultBean and fills the goods card. On error, after
        // the base handling, currentGoodsId goes back to -1 so the same ID can be retried.
        BaseObservable.getNetSingle(httpService.getGoodsinfo(TokenData.getToken(), goodsRequestBean)).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseDialogObserver<GoodsResultBean>(baseView) {
            @Override
            public void success(GoodsResultBean goodsResultBean) {
                MyLog.e(TAG, " --getGoodsInfo--  goodsResultBean=" + goodsResultBean);
                mGoodsResultBean = goodsResultBean;
                updateGoodsLayout();

            }

            @Override
            public void error(Throwable throwable) {
                super.error(throwable);
                currentGoodsId = -1;
            }


        });
    }

    private void updateGoodsLayout() {
        goodsLayout.setVisibility(View.VISIBLE);
        GlideUtils.loadImg(goodsImg, mGoodsResultBean.goodsinfo.pic);
        goodsPriceTv.setText("¥" + mGoodsResultBean.goodsinfo.price);
        // Paint.setFlags replaces all paint flags with the strike-through flag alone.
        goodsOriginPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goodsOriginPriceTv.setText("¥" + mGoodsResultBean.goodsinfo.originPrice);
        goodsTitleTv.setText(mGoodsResultBean.goodsinfo.goodsName);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.e(TAG, "  -- onActivityResult --- resultCode=" + resultCode);
        // Any OK result is treated as a picker result without checking requestCode, and only the
        // first picked item is used.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                updateLoadImg(selectList.get(0));
            }
        }
    }


    private void updateLoadImg(LocalMedia media) {
        // An oversized image is rejected before any state changes, so an earlier pick stays in
        // place.
        if (isOutSize(media)) {
            ToastUtil.showShortToast("图片太大，请选择2M以下的图片");
            return;
        }

        localMedia = media;
        // Swaps the upload placeholder and its text for the preview image; tapping real_img
        // reopens the picker.
        contentView.findViewById(R.id.upload_img).setVisibility(View.GONE);
        contentView.findViewById(R.id.text_desc).setVisibility(View.GONE);
        realImg.setVisibility(View.VISIBLE);
        GlideUtils.loadImg(realImg, media.getPath());
    }

    /**
     * 2 × 1024 × 1024 = 2,097,152 bytes. A file of exactly that size passes, and one byte more is
     * rejected.
     */
    private static final long MAX_SIZE = 2 * 1024 * 1024;

    private boolean isOutSize(LocalMedia localMedia) {
        // Uses the real file path, not the getPath value used for display; a missing file has
        // length 0 and so passes.
        File file = new File(localMedia.getRealPath());
        MyLog.e(TAG, "  -- isOutSize --- size=" + file.length());
        return file.length() > MAX_SIZE;
    }


    /**
     * flatMap runs the advert request only after the upload replies with at least one file; an
     * error in either step reaches onError.
     */
    private void addAdvert() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);


        File file = new File(localMedia.getRealPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("files", file.getName(), requestBody);


        AdvertDeliveryHttpService httpService = RetrofitHttpServiceImpl.getAdvertDeliveryHttpService();

        // Upload the picture first, then submit the advert with the returned file URL
        BaseObservable.getNetSingle(httpService.uploadFiles(TokenData.getToken(), builder.build().parts()))
                .flatMap(new Function<UploadFilesResutBean, Single<Object>>() {

                    @Override
                    public Single<Object> apply(UploadFilesResutBean uploadFileResult) throws Throwable {
                        uploadFilesResutBean = uploadFileResult;
                        // An empty file list ends the chain with an error, so no advert is posted
                        // without an image URL.
                        if (uploadFilesResutBean.files.size() == 0) {

                            return Single.error(new Throwable("没有返回文件列表"));
                        }
                        MyLog.e(TAG, "  uploadFiles=" + uploadFilesResutBean);
                        return BaseObservable.getNetSingle(httpService.addAds(TokenData.getToken(), getAddAdvertRequestBean()));
                    }


                })
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseDialogObserver<Object>(baseView) {

            @Override
            public void success(Object baseResp) {
                MyLog.e(TAG, "addAdvert onSuccess  ----resp=" + baseResp);
                ToastUtil.showLongToast("提交成功");
                // A successful submit closes the hosting activity.
                getActivity().finish();

            }

            @Override
            public void onError(Throwable throwable) {
                // The toast shows the throwable's message, for example the empty-file-list error
                // from the upload step.
                super.onError(throwable);
                ToastUtil.showLongToast(throwable.getMessage());
            }
        });

    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: goods (shopping
     * only), title, description, link (link types only), then image.
     */
    private boolean isValideData() {

        if (advertseType == SHOPPING_TYPE && mGoodsResultBean == null) {
            ToastUtil.showLongToast("请选择广告");
            return false;
        }
        if (TextUtils.isEmpty(titleView.getText())) {

            ToastUtil.showLongToast("请输入广告标题");
            return false;
        }
        if (TextUtils.isEmpty(describeView.getText())) {
            ToastUtil.showLongToast("请输入广告描述");
            return false;
        }

        if (advertseType !=  SHOPPING_TYPE) {
            if (TextUtils.isEmpty(linkEt.getText().toString())) {

                ToastUtil.showLongToast(advertseType == DOWNLOAD_TYPE ? "请输入下载链接" : "请输入网页链接");
                return false;
            }

            if (!(linkEt.getText().toString().toLowerCase().startsWith("http://") || linkEt.getText().toString().toLowerCase().startsWith("https://"))) {
                ToastUtil.showLongToast("请输入合法的网址");
                return false;
            }
        }


        if (localMedia == null) {
            ToastUtil.showLongToast("请选择广告图片");
            return false;
        }

        return true;
    }


    /**
     * Runs inside the upload step's flatMap after uploadFilesResutBean is set with at least one
     * file. For SHOPPING_TYPE the goods ID comes from the lookup reply, not from the text field;
     * both link types send the link text as url.
     */
    private AddAdvertRequestBean getAddAdvertRequestBean() {
        AddAdvertRequestBean addAdvertRequestBean = new AddAdvertRequestBean();
        addAdvertRequestBean.common = YouweiApplication.getInstance().YouweiCommon;
        addAdvertRequestBean.adInfoType = advertseType;
        addAdvertRequestBean.title = titleView.getText();
        addAdvertRequestBean.content = describeView.getText();
        addAdvertRequestBean.pic = uploadFilesResutBean.files.get(0).showUrl;
        if (advertseType == SHOPPING_TYPE) {

            addAdvertRequestBean.goodsId = mGoodsResultBean.goodsinfo.goodsId;
        } else if (advertseType == DOWNLOAD_TYPE) {
            addAdvertRequestBean.url = linkEt.getText().toString();
        } else if (advertseType == WEB_TYPE) {
            addAdvertRequestBean.url = linkEt.getText().toString();
        }

        MyLog.e(TAG, "getAddAdvertRequestBean--- AddAdvertRequestBean=" + addAdvertRequestBean);
        return addAdvertRequestBean;
    }
}
