/*
 * Shows a server-supplied notice image over the home page when one exists. The constructor keeps
 * the container hidden and wires its close button. It then posts a "noticeinfo/getNotice" request
 * with the given type as the position. Only a successful response that carries a notice loads the
 * picture, sets a click action chosen by the notice's type, and makes the container visible. A
 * failed request, error code or empty payload leaves it hidden.
 */
package com.selvatro.app.shoppingmall.ui.hp_home.sub_view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.R;
import com.selvatro.app.bean.PublishNoticeBean;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.ui.img_click.WebDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HpfNoticeView {
    View yw_hp_main_notice;
    Context mContext;
    ImageView notice_image;
    View notice_close_btn;
    /**
     * Sent as the "position" request parameter in string form, e.g. 2 becomes "2".
     */
    int mType = 0;

    public HpfNoticeView(Context context, View yw_hp_main_notice,int type) {
        this.yw_hp_main_notice = yw_hp_main_notice;
        mContext = context;
        mType = type;
        notice_image = (ImageView) yw_hp_main_notice.findViewById(R.id.notice_image);
        notice_close_btn = yw_hp_main_notice.findViewById(R.id.notice_close_btn);
        // Starts GONE so nothing shows until a usable notice has arrived.
        this.yw_hp_main_notice.setVisibility(View.GONE);
        notice_close_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hiding is the only close action, and the notice is not requested again by this
                // instance.
                yw_hp_main_notice.setVisibility(View.GONE);
            }
        });
        // Consumes every touch that lands on the visible container, so taps do not fall through to
        // views beneath the notice.
        yw_hp_main_notice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The request is fired from the constructor, so each instance fetches at most one notice.
        syncNoticeData();
    }

    /**
     * 公告弹窗
     */
    private void syncNoticeData() {
        YouweiHttpService youweiHttpService = new YouweiHttpService(mContext, null);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("position",mType+"");
        List<String> lstLoadPrg = new ArrayList<>();
        lstLoadPrg.add("all");
        youweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "noticeinfo/getNotice", params, false, lstLoadPrg, new HttpReqCallback() {
            @Override
            public void onResponse(String strRsp) {
                PublishNoticeBean publishNoticeBean = JSON.parseObject(strRsp,PublishNoticeBean.class);
                // A non-success code returns silently and the container stays GONE.
                if (!YouweiHttpService.isSucessed(publishNoticeBean.getCode()))
                    return;
                // A response without data or without a notice also leaves the container hidden.
                if (publishNoticeBean.getDatas() == null
                        || publishNoticeBean.getDatas().getNotice() == null
                )
                    return;
                // Image loading, listener setup and the visibility change are handed to
                // HandlerUtils.runOnUiThread, since Android views must be changed on the main
                // thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.loadImg(notice_image, publishNoticeBean.getDatas().getNotice().getPic());
                        //点击跳转
                        notice_image.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                // The type is read on each click. 1 opens the URL in
                                // WebDetailActivity, 2 downloads and installs from it, 3 jumps to
                                // another app with it, and 4 posts an EventMsg tagged "jumpnavi"
                                // without using the URL. Any other value leaves the click doing
                                // nothing.
                                if (1==publishNoticeBean.getDatas().getNotice().getType()) { //链接
                                    WebDetailActivity.startThisAct(mContext,  publishNoticeBean.getDatas().getNotice().getUrl(),false);
                                }else if (2==publishNoticeBean.getDatas().getNotice().getType()){//下载安装包
                                    AdvertClickFactory.downloadAndInstall(mContext, publishNoticeBean.getDatas().getNotice().getUrl());
                                }else if (3==publishNoticeBean.getDatas().getNotice().getType()){//跳转其他应用
                                    AdvertClickFactory.jumpToOtherApp(mContext, publishNoticeBean.getDatas().getNotice().getUrl());
                                }else if (4==publishNoticeBean.getDatas().getNotice().getType()){//应用内导航
                                    EventMsg eventMsg = new EventMsg();
                                    eventMsg.setTag("jumpnavi");
                                    EventBusUtil.post(eventMsg);
                                }
                            }
                        });
                        // Made visible only after the picture and click action are in place, so a
                        // shown notice always has its handler.
                        yw_hp_main_notice.setVisibility(View.VISIBLE);
                    }
                });

            }

            // Request errors are ignored, and the notice simply never appears.
            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

}
