package com.selvatro.app.shoppingmall.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.shoppingmall.ui.PagedListActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

import java.util.List;

/**
 * 提现记录 (usercashout/cashOutList): state, Alipay account, amount and time of each cash-out,
 * paged by lastId.
 */
public class CashOutHistroyActivity extends PagedListActivity<CashOutHistroyActivity.CashOutListBean.DatasBean.ListBean> {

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

        initPagedList(view, "usercashout/cashOutList", CashOutListBean.class, new BaseQuickAdapter<CashOutListBean.DatasBean.ListBean, BaseViewHolder>(R.layout.yw_wallet_act_item) {
            @Override
            protected void convert(BaseViewHolder holder, CashOutListBean.DatasBean.ListBean item) {
                holder.setText(R.id.value1, item.getStatusInfo())
                        .setText(R.id.value2, item.getAlipayNo())
                        .setText(R.id.value3, CommonUtils.formatMoney(item.getMoney()))
                        .setText(R.id.value4, item.getTime());
            }
        });
    }

    /**
     * usercashout/cashOutList 返回. Parsed with fastjson.
     */
    public static class CashOutListBean implements PageBean<CashOutListBean.DatasBean.ListBean> {
        public int code;
        public String msg;
        public DatasBean datas;

        public int getCode() {
            return code;
        }

        public DatasBean getDatas() {
            return datas;
        }

        public static class DatasBean implements PageDatas<DatasBean.ListBean> {
            public List<ListBean> list;
            public int lastId;
            public boolean hasNext;

            public List<ListBean> getItems() {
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
