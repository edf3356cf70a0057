/*
 * Shows one group-buy team order. It reads a team id and a team order id from the launching intent
 * and requests the order detail once in onCreate. The reply fills the goods card, the participant
 * counts, the member list, the first-joiner info and the status text. The reply is also kept in
 * teamsOrderDetail, which the share button reads, so sharing works only after the request has
 * succeeded. The subscription is bound to the activity lifecycle through AutoDispose, so a reply
 * arriving after the screen is destroyed is not delivered.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.ToCreateTeamOrder;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.TeamOrderDetailReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtFirstPersonInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.PtPersonInfoLayout;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.goods_share.GoodsShareGoodsInfoView;
import com.selvatro.app.shoppingmall.widget.CommonHeader;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareBean;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareDialog;

public class QmptOrderDetailActivity extends BaseSupportActivity {

    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.layout_goods_info)
    GoodsInfoLayout layoutGoodsInfo;
    @BindView(R.id.tv_person)
    AppCompatTextView tvPerson;
    @BindView(R.id.tv_gain_num)
    AppCompatTextView tvGainNum;
    @BindView(R.id.tv_pt_order_status)
    AppCompatTextView tvPtOrderStatus;
    @BindView(R.id.pt_person_layout)
    PtPersonInfoLayout ptPersonLayout;
    @BindView(R.id.pt_firsr_person_info_layout)
    PtFirstPersonInfoLayout ptFirsrPersonInfoLayout;
    /**
     * Both ids default to -1 when the intent lacks the extra, and are passed unchanged into
     * TeamOrderDetailReq.
     */
    private long goodsTeamId;
    private long goodsTeamOrderId;
    /**
     * One dialog per activity, reused on every share click; each click rebuilds its content
     * through createCenterDialog.
     */
    private MobShareDialog shareDialog = new MobShareDialog();
    /**
     * Null until the detail request succeeds; the share listener checks it before building
     * anything.
     */
    private ToCreateTeamOrder teamsOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qmpt_order_detail);
        ButterKnife.bind(this);
        transStatusBar(layoutHeader, false);
        goodsTeamId = getIntent().getLongExtra("goodTeamsId", -1);
        goodsTeamOrderId = getIntent().getLongExtra("goodsTeamOrderId", -1);
        initWidget();
        // The share listener is registered before the reply can arrive, and the null check in it
        // covers clicks made in that gap.
        initData();
    }

    private void initWidget() {
        layoutHeader.backFinish(this);
        // Before showData runs, a click only shows a wait toast. After that, a share card is built
        // from the goods-team data and shown centered, with a MobShareBean built from a builder
        // that has no fields set.
        ptPersonLayout.setShareClickListener(view -> {
            if (teamsOrderDetail == null) {
                ToastUtil.show("请等待数据加载完毕");
                return;
            }
            MobShareBean.Builder builder = new MobShareBean.Builder();
            GoodsShareGoodsInfoView view1 = new GoodsShareGoodsInfoView(this);
            view1.showData(teamsOrderDetail.getGoodsTeams());
            shareDialog.createCenterDialog(this, MobShareDialog.emShareMode.LAYOUT_VIEW, view1, builder.build(), null);
            shareDialog.show();
        });
    }

    private void initData() {
        TeamOrderDetailReq detailReq = new TeamOrderDetailReq(goodsTeamId, goodsTeamOrderId);
        // Only the success path is overridden, so if the request does not succeed, showData never
        // runs and the views keep their layout contents.
        BaseObservable.getNetSingle(
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .getTeamOrderDetail(detailReq))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<ToCreateTeamOrder>(this, true) {
                    @Override
                    public void success(ToCreateTeamOrder createTeamOrder) {
                        showData(createTeamOrder);
                    }
                });

    }

    /**
     * Stores the reply before touching the views, which enables sharing, then copies the goods and
     * team fields into each widget.
     */
    private void showData(ToCreateTeamOrder teamsOrderDetail) {
        this.teamsOrderDetail = teamsOrderDetail;
        GoodsInfoLayout.GoodInfo goodInfo = new GoodsInfoLayout.GoodInfo();
        goodInfo.setGoodsPic(teamsOrderDetail.getGoodsTeams().getPic());
        goodInfo.setGoodsOriginPrice(String.valueOf(teamsOrderDetail.getGoodsTeams().getOriginPrice()));
        goodInfo.setGoodsTeamPrice(String.valueOf(teamsOrderDetail.getGoodsTeams().getPrice()));
        goodInfo.setGoodsTitle(teamsOrderDetail.getGoodsTeams().getTitle());
        layoutGoodsInfo.showdata(goodInfo);
        // Shows hits over team size, e.g. hits 3 and persons 5 give "3/5".
        tvPerson.setText(teamsOrderDetail.getTeams().getHits() + "/" + teamsOrderDetail.getTeams().getPersons());
        tvGainNum.setText("" + teamsOrderDetail.getTeams().getHadHits());
        ptPersonLayout.showData(teamsOrderDetail.getTeams());
        ptFirsrPersonInfoLayout.showData(teamsOrderDetail.getFirstJoinScore());
        // Status 0, 1 and 2 map to the in-progress, ended and expired labels; any other value
        // leaves the text as it was.
        if (teamsOrderDetail.getTeams().getStatus()==0){
            tvPtOrderStatus.setText("拼团中");
        }else if (teamsOrderDetail.getTeams().getStatus()==1){
            tvPtOrderStatus.setText("已结束");
        }else if (teamsOrderDetail.getTeams().getStatus()==2){
            tvPtOrderStatus.setText("已过期");
        }
    }
}
