package com.selvatro.app.shoppingmall.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提现记录 (usercashout/cashOutList): state, Alipay account, amount and time of each cash-out,
 * paged by lastId.
 */
public class CashOutHistroyActivity extends BaseSupportActivity {

    private static final int EACH_PAGE_COUNT = 10;

    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<CashOutListBean.DatasBean.ListBean, BaseViewHolder> mHistroyAdapter;
    private int lastId = 0;

    public static void startThisAct(Context context) {
        if (LoginChecker.isNeedShowLoginAlter(context))
            return;
        Intent intent = new Intent();
        intent.setClass(context, CashOutHistroyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.yw_message_act, null);
        setContentView(view);
        initHeadView("提现记录", true);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView listView = view.findViewById(R.id.msg_listview);
        mHistroyAdapter = new BaseQuickAdapter<CashOutListBean.DatasBean.ListBean, BaseViewHolder>(R.layout.yw_wallet_act_item) {
            @Override
            protected void convert(BaseViewHolder holder, CashOutListBean.DatasBean.ListBean item) {
                holder.setText(R.id.value1, item.getStatusInfo())
                        .setText(R.id.value2, item.getAlipayNo())
                        .setText(R.id.value3, CommonUtils.formatMoney(item.getMoney()))
                        .setText(R.id.value4, item.getTime());
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(mHistroyAdapter);
        refreshLayout.setOnRefreshListener(layout -> getData(true));
        refreshLayout.setOnLoadMoreListener(layout -> getData(false));
        getData(true);
    }

    private void getData(final boolean isFirst) {
        if (isFirst) {
            lastId = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("lastId", lastId);
        params.put("size", EACH_PAGE_COUNT);
        mYouweiHttpService.postRequest(isFirst ? HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "usercashout/cashOutList", params, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        final CashOutListBean bean = JSON.parseObject(result, CashOutListBean.class);
                        HandlerUtils.runOnUiThread(() -> {
                            if (YouweiHttpService.isSucessed(bean.getCode()) && bean.getDatas() != null) {
                                List<CashOutListBean.DatasBean.ListBean> list = bean.getDatas().getList();
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                if (isFirst) {
                                    mHistroyAdapter.setList(list);
                                } else {
                                    mHistroyAdapter.addData(list);
                                }
                                lastId = bean.getDatas().getLastId();
                                refreshLayout.setEnableLoadMore(bean.getDatas().isHasNext());
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(() -> {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        getData(isFirst);
                    }
                });
    }

    /**
     * usercashout/cashOutList 返回. Parsed with fastjson.
     */
    public static class CashOutListBean {
        public int code;
        public String msg;
        public DatasBean datas;

        public int getCode() {
            return code;
        }

        public DatasBean getDatas() {
            return datas;
        }

        public static class DatasBean {
            public List<ListBean> list;
            public int lastId;
            public boolean hasNext;

            public List<ListBean> getList() {
                return list;
            }

            public int getLastId() {
                return lastId;
            }

            public boolean isHasNext() {
                return hasNext;
            }

            public static class ListBean {
                public String statusInfo; //审核中 / 已到账 / 已驳回
                public String alipayNo;
                public double money;
                public String time;

                public String getStatusInfo() {
                    return statusInfo;
                }

                public String getAlipayNo() {
                    return alipayNo;
                }

                public double getMoney() {
                    return money;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
