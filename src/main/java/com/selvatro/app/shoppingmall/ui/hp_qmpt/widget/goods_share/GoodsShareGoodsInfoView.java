/*
 * Builds the shareable goods card: the sharer's avatar and nickname, the goods picture and title,
 * a QR code and the price strip below. The constructor inflates the layout into itself, caches the
 * children and, when a logged-in user is present, draws the QR code once from that user's share
 * code. Each showData overload fills the header and goods fields from its own data type, then
 * hands the matching object to GoodsShareBottomInfo, which picks the strip's mode from the
 * argument type.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.goods_share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.QRCodeUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsDetail;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;
import com.selvatro.app.ui.image_show.RoundImageView;

public class GoodsShareGoodsInfoView extends LinearLayoutCompat {
    RoundImageView ivUserIcon;
    AppCompatTextView tvUserName;
    RoundImageView ivGoodsPic;
    AppCompatTextView tvGoodsTitle;
    AppCompatImageView ivQrcode;
    GoodsShareBottomInfo goodsBottomInfo;

    public GoodsShareGoodsInfoView(Context context) {
        this(context, null);
    }

    public GoodsShareGoodsInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsShareGoodsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(context).inflate(R.layout.goods_share_details_layout, this);
        ivUserIcon = view.findViewById(R.id.iv_user_icon);
        tvUserName = view.findViewById(R.id.tv_user_name);
        ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
        tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
        ivQrcode = view.findViewById(R.id.iv_qrcode);
        goodsBottomInfo = view.findViewById(R.id.goods_bottom_info);

        // The QR code is made only here, so a view built before user info exists keeps whatever
        // the layout puts in ivQrcode; later showData calls never redraw it.
        VerificationResultBean resultBean = UserInfoData.getUserInfo();
        if (resultBean != null && resultBean.user != null) {
            loadEwmImage(context, H5Config.download(resultBean.user.shareCode));
        }

    }

    /**
     * Generates a 60dp square QR bitmap for content, with the launcher icon passed as the centre
     * logo, and sets it on ivQrcode within this call on the calling thread.
     */
    private void loadEwmImage(Context context, String content) {
        // 设置二维码的长和宽
        int qu_hei = (int) CommonUtils.Dp2Px(context, 60);
        int qu_wid = (int) CommonUtils.Dp2Px(context, 60);

        Bitmap qrCodeBitmap;
        // 设置二维码中间的logo
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (int) CommonUtils.Dp2Px(context, 21);
        options.outHeight = (int) CommonUtils.Dp2Px(context, 21);
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, options);
        // 生成中间带logo的二维码图片
        qrCodeBitmap = QRCodeUtils.createQRCodeBitmap(content, qu_wid, qu_hei,
                "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                logoBitmap, 0.2F);
        ivQrcode.setImageBitmap(qrCodeBitmap);

    }

    public void showData(GoodsTeamsInfo goodsTeamsInfo) {

        // Name and avatar are set only when user info and its user exist; otherwise they keep
        // whatever they showed before.
        if (UserInfoData.getUserInfo() != null && UserInfoData.getUserInfo().user != null) {
            tvUserName.setText(UserInfoData.getUserInfo().user.nickName);
            GlideUtils.loadImg(ivUserIcon, UserInfoData.getUserInfo().user.pic);
        }
        // Unlike the user fields, the goods picture and title are always overwritten, so
        // goodsTeamsInfo must be non-null.
        GlideUtils.loadImg(ivGoodsPic, goodsTeamsInfo.getPic());
        tvGoodsTitle.setText(goodsTeamsInfo.getTitle());

        goodsBottomInfo.showData(goodsTeamsInfo);
    }

    /**
     * Same steps as the team overload, but the goods fields come from goodsDetail.getGoodsinfo(),
     * so both goodsDetail and its goods info must be non-null, and the bottom strip is switched to
     * plain goods mode.
     */
    public void showData(GoodsDetail goodsDetail) {

        if (UserInfoData.getUserInfo() != null && UserInfoData.getUserInfo().user != null) {
            tvUserName.setText(UserInfoData.getUserInfo().user.nickName);
            GlideUtils.loadImg(ivUserIcon, UserInfoData.getUserInfo().user.pic);
        }
        GlideUtils.loadImg(ivGoodsPic, goodsDetail.getGoodsinfo().getPic());
        tvGoodsTitle.setText(goodsDetail.getGoodsinfo().getTitle());

        goodsBottomInfo.showData(goodsDetail.getGoodsinfo());
    }
}
