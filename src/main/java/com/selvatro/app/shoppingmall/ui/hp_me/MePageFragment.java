/*
 * Shows the user's "me" page: a pull-to-refresh scroll view that holds six sub-views, all fed from
 * one user/userInfo request, plus a notice view and a test-environment label. The root view and
 * its helper objects are built once and reused. Lazy init sets up the refresh control, and both a
 * resume and a pull call getData. getData fills the six sub-views when the code succeeds and
 * clears them on a failure code or a network error, ending the refresh animation on each path.
 * lastToken carries the token from one resume to the next, so a change of login wipes the shown
 * data before the next fetch.
 */
package com.selvatro.app.shoppingmall.ui.hp_me;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.hp_home.sub_view.HpfNoticeView;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.YwSettingActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_view.HmpAppSuggestView;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_view.HmpBannerView;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_view.HmpHeadView;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_view.HmpMenuView;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_view.HmpMoneyView;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_view.HmpPlayView;
import com.selvatro.app.shoppingmall.ui.login.LoginActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.message.MessageCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MePageFragment
        extends BaseSupportFragment
{
    private final String TAG = MePageFragment.class.getSimpleName();
    private View mView;

    protected YouweiHttpService mYouweiHttpService;

    /**
     * Holds the last parsed response. It is written in the HTTP callback and read in the UI
     * runnable that the callback posts.
     */
    private UserInfoBean mUserInfoBean;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.hp_me_msg)
    View hp_me_msg;

    @BindView(R.id.hp_me_test)
    TextView hp_me_test;

    @BindView(R.id.hp_me_content_layout)
    ScrollView hp_me_content_layout;

    @BindView(R.id.hp_me_fm_head)
    View hp_me_fm_head;
    @BindView(R.id.hp_me_fm_money)
    View hp_me_fm_money;
    @BindView(R.id.hp_me_fm_menu)
    View hp_me_fm_menu;
    @BindView(R.id.hp_me_fm_banner)
    View hp_me_fm_banner;
    @BindView(R.id.hp_me_fm_play)
    View hp_me_fm_play;
    @BindView(R.id.hp_me_fm_app)
    View hp_me_fm_app;

    @BindView(R.id.yw_hp_main_notice)
    View yw_hp_main_notice;

    private HpfNoticeView mHpfNoticeView;
    private HmpHeadView mHmpHeadView;
    private HmpMoneyView mHmpMoneyView;
    private HmpMenuView mHmpMenuView;
    private HmpBannerView mHmpBannerView;
    private HmpPlayView mHmpPlayView;
    private HmpAppSuggestView mHmpAppSuggestView;

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and given its helpers only on the first call. Later calls
        // return the cached view, together with the helpers already attached to it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.hp_me_fm, null, false);
            // Binding must come before the helper constructors, because they receive the bound
            // container views.
            ButterKnife.bind(this, mView);
            ButterKnife.setDebug(true);
            mYouweiHttpService = new YouweiHttpService(getContext(), mView);

            mHpfNoticeView=new HpfNoticeView(getContext(),yw_hp_main_notice,2);

            mHmpHeadView=new HmpHeadView(getContext(),hp_me_fm_head);
            mHmpMoneyView=new HmpMoneyView(getContext(),hp_me_fm_money);
            mHmpMenuView=new HmpMenuView(getContext(),hp_me_fm_menu);
            mHmpBannerView=new HmpBannerView(getContext(),hp_me_fm_banner);
            mHmpPlayView=new HmpPlayView(getContext(),hp_me_fm_play);
            mHmpAppSuggestView=new HmpAppSuggestView(getContext(),hp_me_fm_app);
        }
        return mView;
    }
    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Only pull-down refresh is enabled, and load-more is off. Content is disabled while a
        // refresh runs, so it cannot be touched in the middle of a reload.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //此方法将延迟200毫秒执行
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 200);
            }
        });

        // The label is shown only when HttpConfig reports the test environment; otherwise it is
        // hidden.
        if(HttpConfig.isTest()){
            hp_me_test.setText("正在使用测试环境");
            hp_me_test.setVisibility(View.VISIBLE);
        }else{
            hp_me_test.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.hp_me_setting,R.id.hp_me_msg,R.id.user_photo})
    void clickCb(View view){
        switch(view.getId()){
            case R.id.hp_me_setting:
                if(LoginChecker.isNeedShowLoginAlter(getActivity()))
                    return;
                YwSettingActivity.startThisAct(getActivity());
                break;
            case R.id.hp_me_msg:
                MessageCenterActivity.startThisAct(getActivity());
                break;
            case R.id.user_photo:
                if(StringUtil.isNotEmpty(TokenData.getToken())){
                    YwSettingActivity.startThisAct(getActivity());
                }else{
                    LoginActivity.startThisAct(getActivity());
                }
                break;
        }
    }

    private  void commonJump(){
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.mvvm.mvvmcomponent", "com.drz.main.ui.MainActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cn);
        startActivity(intent);
    }

    private  void commonJump1(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle data =new Bundle();
        data.putString("app", "全民刷刷乐");
        ComponentName cn = new ComponentName("com.mvvm.mvvmcomponent", "com.drz.user.LoginActivity");
        intent.putExtras(data);
        intent.setComponent(cn);
        startActivity(intent);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onHideFragment(){
    }

    /**
     * The token seen at the previous resume; it is null before the first resume.
     */
    private String lastToken=null;
    @Override
    public void l_onResumeFragment() {
        ImmersionBarUtils.changeStatusBarForce(this.getActivity(), statusBar, true);
        String newToken=TokenData.getToken();
        // Example: after a logout, lastToken still holds the old token while newToken is empty.
        // The two differ, so the sub-views are cleared before the new fetch and cannot show the
        // old account's data.
        if(!StringUtil.equals(lastToken,newToken)){
            reset();
        }
        // Fetches on every resume, whether or not the token changed.
        getData();
        lastToken=newToken;
    }

    /**
     * Passing null to each sub-view's setData clears it; the banner also receives this fragment,
     * as it does in getData.
     */
    private void reset(){
        mHmpHeadView.setData(null);
        mHmpMoneyView.setData(null);
        mHmpMenuView.setData(null);
        mHmpBannerView.setData(this,null);
        mHmpPlayView.setData(null);
        mHmpAppSuggestView.setData(null);
    }

    protected void getData() {
        HashMap<String, Object> param = new HashMap();
        final List<String> tags = new ArrayList();
        tags.add("all");
        // Posts an empty parameter map with no loading animation. The reload callback below
        // retries the same request.
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,"user/userInfo", param,false, tags, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                mUserInfoBean = JSON.parseObject(response, UserInfoBean.class);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code that isSucessed rejects clears all six sub-views, so no data
                        // from an earlier response stays on screen.
                        if(YouweiHttpService.isSucessed(mUserInfoBean.getCode())) {
                            // 主页数据填充
                            mHmpHeadView.setData(mUserInfoBean);
                            mHmpMoneyView.setData(mUserInfoBean);
                            mHmpMenuView.setData(mUserInfoBean);
                            mHmpBannerView.setData(MePageFragment.this,mUserInfoBean);
                            mHmpPlayView.setData(mUserInfoBean);
                            mHmpAppSuggestView.setData(mUserInfoBean);
                        }else{
                            reset();
                        }
                        // 复位返回顶部
                        HandlerUtils.runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                hp_me_content_layout.scrollTo(0,0);
                            }
                        }, 200);
                        // Both finish calls run after a success or a failure code, so the refresh
                        // indicator stops after every response.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }
            @Override
            public void onErrorResponse()
            {
                // A network error clears the sub-views, shows a retry toast and also stops the
                // refresh indicator.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                        ToastUtil.show("网络错误，请刷新重试");
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }
            @Override
            public void onReLoadBtnClick() {getData();}
        });
    }
}
