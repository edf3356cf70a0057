/*
 * Builds a detached share poster view: it inflates yw_share_view without a parent, binds the
 * fields, swaps the poster image for type 1, and draws a QR code for the given URL with the
 * launcher icon as its logo. The caller receives the root and must attach or render it itself.
 */
package com.selvatro.app.shoppingmall.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.QRCodeUtils;
import com.selvatro.app.framework_util.common.CommonUtils;

public class ShareView {
    @BindView(R.id.share_img)
    ImageView share_img;
    @BindView(R.id.share_ewm)
    ImageView share_ewm;

    public View create(Context context, int type, String url) {
        View root = LayoutInflater.from(context).inflate(R.layout.yw_share_view, null);
        ButterKnife.bind(this, root);
        // Any type other than 1 keeps the image set in the layout.
        if (1 == type) {
            share_img.setImageResource(R.drawable.hb_share_b);
        }
        loadEwmImage(context, url);
        return root;
    }

    private void loadEwmImage(Context context, String url) {
        int width = (int) CommonUtils.Dp2Px(context, 90);
        int height = (int) CommonUtils.Dp2Px(context, 90);
        BitmapFactory.Options option = new BitmapFactory.Options();
        int logoWidth = (int) CommonUtils.Dp2Px(context, 21);
        int logoHeight = (int) CommonUtils.Dp2Px(context, 21);
        option.outWidth = logoWidth;
        option.outHeight = logoHeight;
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, option);
        // decodeResource can return null; the logo is scaled only when present, and a null logo is
        // passed on to the QR builder unchanged.
        if (bit != null) {
            // Forces the logo to exactly 21dp in pixels, whatever size the decoded icon had.
            bit = Bitmap.createScaledBitmap(bit, logoWidth, logoHeight, true);
        }
        Bitmap mBitmap = QRCodeUtils.createQRCodeBitmap(url, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, bit, 0.2F);
        share_ewm.setImageBitmap(mBitmap);
    }
}
