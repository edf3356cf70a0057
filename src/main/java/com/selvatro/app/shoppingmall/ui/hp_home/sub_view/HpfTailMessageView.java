/*
 * Shows or hides a one-line reminder banner on the home page, based on the task status the server
 * returns. The constructor binds the banner views, hides the banner and wires its close button.
 * syncRemindMessage then posts a request and, back on the UI thread, picks at most one prompt:
 * complete the profile, then real-name verification, then login; otherwise it hides the banner.
 * Each prompt it shows also installs a button action that opens the matching screen. The method
 * can be called repeatedly, and each call overwrites the banner's text and button action.
 */
package com.selvatro.app.shoppingmall.ui.hp_home.sub_view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.selvatro.app.R;
import com.selvatro.app.bean.IndexTaskBean;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.hp_home.HomePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.CertificationActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.InformationActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HpfTailMessageView
{
    private Context mContext;
    private YouweiHttpService youweiHttpService;
    private HomePageFragment homePageFragment;

    @BindView(R.id.hpm_remind_layout)
    View hpm_remind_layout;
    @BindView(R.id.hpm_remind_text)
    TextView hpm_remind_text;
    @BindView(R.id.hpm_remind_btn)
    TextView hpm_remind_btn;
    @BindView(R.id.hpm_remind_close)
    View hpm_remind_close;

    /**
     * The fragment must already be attached, because its getContext result is kept and used both
     * by the HTTP service and to open screens from the banner.
     */
    public HpfTailMessageView(HomePageFragment homePageFragment,View view)
    {
        this.homePageFragment = homePageFragment;
        mContext=homePageFragment.getContext();
        youweiHttpService=new YouweiHttpService(mContext,null);

        // Binding fills the annotated fields from the given view. If the layout field is still
        // null afterwards, the layout and the close button are looked up directly, because the
        // next lines use both of them.
        ButterKnife.bind(this,view);
        if(hpm_remind_layout==null){
            hpm_remind_layout=view.findViewById(R.id.hpm_remind_layout);
            hpm_remind_close=view.findViewById(R.id.hpm_remind_close);
        }
        // The banner starts hidden, so nothing shows until a sync decides which prompt applies.
        hpm_remind_layout.setVisibility(View.GONE);
        bindView();
    }

    /**
     * Close only hides the banner; the next syncRemindMessage call can show it again.
     */
    private void bindView(){
        hpm_remind_close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                hpm_remind_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts type 1 to taskinfo/indexTask, with no loading animation and the tag all; only the
     * response code and flags decide the banner state.
     */
    public void syncRemindMessage(){
        //taskinfo/indexTask
        HashMap<String,Object> param=new HashMap<>();
        param.put("type","1");

        // 云端同步
        final List<String> tags=new ArrayList<>();
        tags.add("all");
        youweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "taskinfo/indexTask",param, false, tags, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The response is parsed on the callback's thread, and only the view changes are
                // posted to the UI thread; the bean is final so the runnable can capture it.
                final IndexTaskBean indexTaskBean=JSON.parseObject(response,IndexTaskBean.class);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(YouweiHttpService.isSucessed(indexTaskBean.getCode())){
                            // The profile flag is checked before the certification flag, so only
                            // one prompt shows. Example: perfectUinfo 1 with certification 1 shows
                            // the profile prompt; perfectUinfo 0 with certification 1 shows the
                            // certification prompt; both 0 hide the banner.
                            if(1==indexTaskBean.getDatas().getPerfectUinfo()){
                                hpm_remind_text.setText("提示：完善信息拿奖励，超多权益待开启");
                                hpm_remind_btn.setText("现在去");
                                // setOnClickListener replaces any earlier listener, so the button
                                // opens the screen for whichever prompt is showing now.
                                hpm_remind_btn.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    public void onMultiClick(View view) {
                                        InformationActivity.startThisAct(mContext);
                                    }
                                });
                                hpm_remind_layout.setVisibility(View.VISIBLE);
                            }else if(1==indexTaskBean.getDatas().getCertification()){
                                hpm_remind_text.setText("提示：为保障您的收益即时到账，请实名认证");
                                hpm_remind_btn.setText("现在去");
                                hpm_remind_btn.setOnClickListener(new OnMultiClickListener() {
                                    @Override
                                    public void onMultiClick(View view) {
                                        CertificationActivity.startThisAct(mContext);
                                    }
                                });
                                hpm_remind_layout.setVisibility(View.VISIBLE);
                            }else{
                                hpm_remind_layout.setVisibility(View.GONE);
                            }
                        }else if(YouweiHttpService.isNotLogin(indexTaskBean.getCode())){
                            hpm_remind_text.setText("提示：登录即可领取乐豆奖励");
                            hpm_remind_btn.setText("去登录");
                            hpm_remind_btn.setOnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View view) {
                                    LoginActivity.startThisAct(mContext);
                                }
                            });
                            hpm_remind_layout.setVisibility(View.VISIBLE);
                        }else{
                            hpm_remind_layout.setVisibility(View.GONE);
                        }
                        // Runs after every branch, including those that hide the banner. A
                        // TextView needs to be selected for marquee scrolling when its layout uses
                        // that ellipsize mode.
                        hpm_remind_text.setSelected(true);
                        hpm_remind_text.requestFocus();
                    }
                });
            }

            // A network failure hides the banner; no retry is made here.
            @Override
            public void onErrorResponse()
            {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hpm_remind_layout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick()
            {
            }
        });
    }
}
