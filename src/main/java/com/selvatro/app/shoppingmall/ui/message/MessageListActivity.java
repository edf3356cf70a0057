package com.selvatro.app.shoppingmall.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.PagedListActivity;

import java.util.HashMap;
import java.util.List;

/**
 * description ：某一类消息的列表 (usermsg/getMsgList), 下拉刷新, 上拉按 lastId 分页
 */
public class MessageListActivity extends PagedListActivity<MessageListActivity.MsgListBean.DatasBean.MsgsBean> {

    private String mType;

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

        initPagedList(view, "usermsg/getMsgList", MsgListBean.class, new BaseQuickAdapter<MsgListBean.DatasBean.MsgsBean, BaseViewHolder>(R.layout.yw_message_type_item) {
            @Override
            protected void convert(BaseViewHolder holder, MsgListBean.DatasBean.MsgsBean item) {
                holder.setText(R.id.msg_title, item.getTitle())
                        .setText(R.id.msg_content, item.getContent())
                        .setText(R.id.msg_time, item.getMsgTime())
                        .setGone(R.id.msg_icon, true)
                        .setGone(R.id.msg_unread_icon, true);
            }
        });
    }

    @Override
    protected void putParams(HashMap<String, Object> params) {
        params.put("type", mType);
    }

    /**
     * usermsg/getMsgList 返回. Parsed with fastjson.
     */
    public static class MsgListBean implements PageBean<MsgListBean.DatasBean.MsgsBean> {
        public int code;
        public String msg;
        public DatasBean datas;

        public int getCode() {
            return code;
        }

        public DatasBean getDatas() {
            return datas;
        }

        public static class DatasBean implements PageDatas<DatasBean.MsgsBean> {
            public List<MsgsBean> msgs;
            public int lastId;
            public boolean hasNext;

            public List<MsgsBean> getItems() {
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
