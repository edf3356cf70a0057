/*
 * Fills a LinearLayout with one membership badge for a label. Five fixed labels map to image
 * badges, and any other label becomes a blue text badge. The label is stored as the container's
 * tag, so calling again with the same label leaves the existing badge untouched.
 */
package com.selvatro.app.shoppingmall.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.StringUtil;

public class YwTagsWidget {
    /**
     * 会员显示
     */
    public static void showYwTag(Context context, String juniorAgent, LinearLayout ll_tag) {
        // An empty label hides the container and leaves its tag and children as they were.
        if (StringUtil.isEmpty(juniorAgent)) {
            ll_tag.setVisibility(View.GONE);
            return;
        } else {
            ll_tag.setVisibility(View.VISIBLE);
        }
        // The tag is read as a String, so the container must not carry a tag of another type. A
        // matching tag means this badge is already built.
        String tagVaule = (String) ll_tag.getTag();
        if (StringUtil.isNotEmpty(tagVaule)) {
            if (tagVaule.equals(juniorAgent)) {
                return;
            }
        }
        // Records the new label and clears the old badge before adding the new one, so the
        // container ends up holding a single badge view.
        ll_tag.setTag(juniorAgent);
        ll_tag.removeAllViews();
        switch (juniorAgent) {
            case "合伙人":
                setImgToLayout(context, R.mipmap.bq_hehuoren, ll_tag);
                break;
            case "联合创始人":
                setImgToLayout(context, R.mipmap.bq_qudaoshang, ll_tag);
                break;
            case "平台方":
                setImgToLayout(context, R.mipmap.bq_pingtaifang, ll_tag);
                break;
            case "VIP":
                setImgToLayout(context, R.mipmap.bq_youweijinying, ll_tag);
                break;
            case "会员":
                setImgToLayout(context, R.mipmap.bq_youweiqinnian, ll_tag);
                break;
            default:
                setTextToLayout(context, juniorAgent, ll_tag);
                break;
        }
        ll_tag.setVisibility(View.VISIBLE);
    }

    /**
     * Image badge with a fixed 18dp height; the width wraps the image.
     */
    private static void setImgToLayout(Context context, int imgResourceId, LinearLayout ll_tag) {
        ImageView imageView = new ImageView(context);
        int tagHeight = (int) CommonUtils.Dp2Px(context, 18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, tagHeight);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(imgResourceId);
        ll_tag.addView(imageView);
    }

    /**
     * Text badge 18dp tall with horizontal padding of half that height. At a density of 2 that is
     * 36px high with 18px on each side.
     */
    private static void setTextToLayout(Context context, String juniorAgent, LinearLayout ll_tag) {
        TextView textView = new TextView(context);
        int tagHeight = (int) CommonUtils.Dp2Px(context, 18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, tagHeight);
        textView.setLayoutParams(layoutParams);
        textView.setText(juniorAgent);
        textView.setTextSize(14);
        textView.setTextColor(context.getColor(R.color.white));
        textView.setBackgroundColor(context.getColor(R.color.blue_0_144_255));
        int padding = tagHeight / 2;
        textView.setPadding(padding, 0, padding, 0);
        ll_tag.addView(textView);
    }
}
