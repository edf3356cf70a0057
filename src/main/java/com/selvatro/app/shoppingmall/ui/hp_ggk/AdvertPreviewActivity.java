/*
 * Shows a full-screen preview of an ad. startThisAct packs the ad fields into an intent, and
 * initView inflates one of two ViewStubs depending on the type, then fills the images, title,
 * detail and button label. Type 6 (shopping) uses the shopping stub with a small image and a
 * price. Every other type uses the normal stub and reuses the big image as the sub image.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.MyLog;

public class AdvertPreviewActivity extends BaseSupportActivity {



    @BindView(R.id.preview_bg_img)
    ImageView previewBgImg;
    private ImageView previewSubImg;
    private TextView previewTitle;
    private TextView previewSubTitle;
    private Button previewSubBt;
    private TextView priceTv;

    /**
     * smallImgUrl and price are put into the intent only for type 6, matching initView, which
     * reads them only for type 6.
     */
    public static void startThisAct(Context context, String smallImgUrl,double price,String bigImgUrl, String title, String detail, int type){
        MyLog.e("AdvertPreviewActivity", " startThisAct() ");
        Intent intent = new Intent();
        if (6==type){
            intent.putExtra("smallImgUrl",    smallImgUrl);
            intent.putExtra("price",    price);
        }
        intent.putExtra("bigImgUrl",    bigImgUrl);
        intent.putExtra("title",   title);
        intent.putExtra("detail",  detail);
        intent.putExtra("type",    type);
        intent.setClass(context, AdvertPreviewActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_layout);
        ButterKnife.bind(this);
        initHeadView(null,true);
        initView();
    }

    public void initView() {
        // A missing type extra falls back to 6, the shopping layout.
        int type = getIntent().getIntExtra("type",6);
        String bigImgUrl = getIntent().getStringExtra("bigImgUrl");
        View preview_layout;
        if (6==type){
            ViewStub vsEvaluate = (ViewStub) findViewById(R.id.shopping_content_view);
            preview_layout = vsEvaluate.inflate();
            // priceTv exists only in the shopping stub, so it is assigned and used only when type
            // is 6.
            priceTv = preview_layout.findViewById(R.id.price_tv);
        }else {
            ViewStub vsEvaluate = (ViewStub) findViewById(R.id.normal_content_view);
            preview_layout = vsEvaluate.inflate();
        }
        // These four ids are looked up in whichever stub was inflated, so both layouts must
        // contain them.
        previewSubImg = preview_layout.findViewById(R.id.preview_sub_image);
        previewTitle = preview_layout.findViewById(R.id.preview_title);
        previewSubTitle = preview_layout.findViewById(R.id.preview_sub_title);
        previewSubBt = preview_layout.findViewById(R.id.preview_sub_bt);
        if (6==type){//6 购物广告
            String smallImgUrl = getIntent().getStringExtra("smallImgUrl");
            GlideUtils.loadImg(previewSubImg,smallImgUrl);
            double price = getIntent().getDoubleExtra("price",0);
            // A price of 19.9 shows as "券后价: ¥19.9" (price after coupon); a missing extra shows
            // 0.0.
            priceTv.setText("券后价: "+"¥"+price );
        }else {
            GlideUtils.loadImg(previewSubImg,bigImgUrl);
        }

        // The background always uses the big image, whatever the type.
        GlideUtils.loadImg(previewBgImg,bigImgUrl);
        previewTitle.setText(getIntent().getStringExtra("title"));
        previewSubTitle.setText(getIntent().getStringExtra("detail"));
        // Type 1 shows "view now", 2 "download now", 6 "buy now", and any other type falls back to
        // "view now".
        switch (type) {
            case 1:
                previewSubBt.setText("立即查看");
                break;
            case 2:
                previewSubBt.setText("立即下载");
                break;
            case 6:
                previewSubBt.setText("立即购买");
                break;
            default:
                previewSubBt.setText("立即查看");
                break;
        }

    }

    @OnClick(R.id.preview_back)
    public void onClick() {
        finish();
    }

}
