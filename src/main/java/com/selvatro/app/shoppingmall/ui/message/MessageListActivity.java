package com.selvatro.app.shoppingmall.ui.message;

import android.app.Activity;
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
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description ：某一类消息的列表 (usermsg/getMsgList), 下拉刷新, 上拉按 lastId 分页
 */
public class MessageListActivity extends BaseSupportActivity {

    private static final int EACH_PAGE_COUNT = 10;

    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<MsgListBean.DatasBean.MsgsBean, BaseViewHolder> mMsgAdapter;
    private String mType;
    private int lastId = 0;

    public static void startThisAct(Activity context, String title, String type) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.yw_message_act, null);
        setContentView(view);
        initHeadView(getIntent().getStringExtra("title"), true);
        mType = getIntent().getStringExtra("type");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView msg_listview = view.findViewById(R.id.msg_listview);
        mMsgAdapter = new BaseQuickAdapter<MsgListBean.DatasBean.MsgsBean, BaseViewHolder>(R.layout.yw_message_type_item) {
            @Override
            protected void convert(BaseViewHolder holder, MsgListBean.DatasBean.MsgsBean item) {
                holder.setText(R.id.msg_title, item.getTitle())
                        .setText(R.id.msg_content, item.getContent())
                        .setText(R.id.msg_time, item.getMsgTime())
                        .setGone(R.id.msg_icon, true)
                        .setGone(R.id.msg_unread_icon, true);
            }
        };
        msg_listview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msg_listview.setAdapter(mMsgAdapter);
        refreshLayout.setOnRefreshListener(layout -> getData(true));
        refreshLayout.setOnLoadMoreListener(layout -> getData(false));
        getData(true);
    }

    private void getData(final boolean isFirst) {
        if (isFirst) {
            lastId = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", mType);
        params.put("lastId", lastId);
        params.put("size", EACH_PAGE_COUNT);
        mYouweiHttpService.postRequest(isFirst ? HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "usermsg/getMsgList", params, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        final MsgListBean bean = JSON.parseObject(result, MsgListBean.class);
                        HandlerUtils.runOnUiThread(() -> {
                            if (YouweiHttpService.isSucessed(bean.getCode()) && bean.getDatas() != null) {
                                List<MsgListBean.DatasBean.MsgsBean> msgs = bean.getDatas().getMsgs();
                                if (msgs == null) {
                                    msgs = new ArrayList<>();
                                }
                                if (isFirst) {
                                    mMsgAdapter.setList(msgs);
                                } else {
                                    mMsgAdapter.addData(msgs);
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
     * usermsg/getMsgList 返回. Parsed with fastjson.
     */
    public static class MsgListBean {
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
            public List<MsgsBean> msgs;
            public int lastId;
            public boolean hasNext;

            public List<MsgsBean> getMsgs() {
                return msgs;
            }

            public int getLastId() {
                return lastId;
            }

            public boolean isHasNext() {
                return hasNext;
            }

            public static class MsgsBean {
                public String title;
                public String content;
                public String msgTime;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getMsgTime() {
                    return msgTime;
                }
            }
        }
    }
}
