/*
 * Shows a confirmation screen with an animated image and a flexbox grid of recommended team-buy
 * goods for the team id the screen was started with. startActThis packs the id into the intent as
 * a string, and onCreate parses it back before initData sends it in the request, so the id must be
 * read before the network call starts. Every exit path (the header back button, the return text
 * and the hardware back key) goes through navToMain, which opens the main activity on the me tab
 * and finishes this one. Tapping a recommended item opens that item's detail screen.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.base.rx.BaseObserver;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.QmptGoodsListAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsList;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptGoodsTeamDetailsReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.nav_tab.emNavTabIndex;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;

public class PtSuccessActivity extends BaseSupportActivity implements OnItemClickListener {

    @BindView(R.id.tv_return_main)
    AppCompatTextView tvReturnMain;
    @BindView(R.id.pt_success_anim)
    AppCompatImageView pt_success_anim;
    @BindView(R.id.common_header)
    CommonHeader commonHeader;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    /**
     * Stays -1 only until onCreate replaces it with the parsed intent extra.
     */
    private long goodTeamsId = -1;
    private QmptGoodsListAdapter qmptGoodsListAdapter;


    public static void startActThis(Context context, long goodTeamsId) {
        Intent intent = new Intent();
        intent.setClass(context, PtSuccessActivity.class);
        // The id travels as a string, so 42 becomes "42", and onCreate turns it back into a long
        // with StringUtil.parseToLong; both ends must keep the same key and the same string form.
        intent.putExtra("goodTeamsId", "" + goodTeamsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pt_success);

        ButterKnife.bind(this);

        whiteStatusBar(commonHeader);

        // Must run before initData, which builds the request from this value.
        goodTeamsId = StringUtil.parseToLong(getIntent().getStringExtra("goodTeamsId"));

        GlideUtils.loadGif(pt_success_anim, R.drawable.pt_success_anim);

        initWidget();
        initData();
    }

    private void initWidget() {

        commonHeader.setOnBackListener(v -> {
            navToMain();
        });

        tvReturnMain.setOnClickListener(v -> {
            navToMain();
        });

        // With the layout manager's default row direction, items are placed along rows rather than
        // in a fixed-column grid.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);//单行垂直居中
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);//两端对齐
        recyclerView.setLayoutManager(flexboxLayoutManager);

        // Starts with an empty list, and only the success callback in initData fills it, so until
        // a response arrives the grid shows nothing.
        qmptGoodsListAdapter = new QmptGoodsListAdapter(R.layout.qmpt_list_item_layout, new ArrayList<>());
        qmptGoodsListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(qmptGoodsListAdapter);
    }

    private void initData() {


        QmptGoodsTeamDetailsReq qmptGoodsTeamDetailsReq = new QmptGoodsTeamDetailsReq(goodTeamsId);

        Single<com.selvatro.app.bean.BaseResp<GoodsTeamsList>> goodsListSingle =
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .getPtSuccessRecommendGoods(qmptGoodsTeamDetailsReq);


        // AutoDispose ties the subscription to this activity's lifecycle, so a response arriving
        // after the activity is destroyed does not reach the adapter.
        BaseObservable.getNetSingle(goodsListSingle)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<GoodsTeamsList>(this) {
                    @Override
                    public void onSuccess(GoodsTeamsList goodsTeamsList) {
                        // setNewInstance swaps in the returned list as the adapter's data, which
                        // onItemClick later indexes by position.
                        qmptGoodsListAdapter.setNewInstance(goodsTeamsList.getGoodsTeams());
                    }
                });

    }

    private void navToMain() {
        // finish removes this screen, so going back from the main activity does not return here.
        AppMainActivity.startThisAct(PtSuccessActivity.this, emNavTabIndex.PAGE_TAB_ME, true);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default back handling, which would just
        // close this screen, is replaced by navToMain.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data list, filled by setNewInstance, and that
        // item's goods team id opens the detail activity.
        QmptGoodsDetailActivity.startThisAct(this, qmptGoodsListAdapter.getData().get(position).getGoodsTeamId());
    }
}
