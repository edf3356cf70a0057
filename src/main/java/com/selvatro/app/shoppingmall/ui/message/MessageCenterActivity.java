package com.selvatro.app.shoppingmall.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.MessageTypeBean;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：消息列表
 */
public class MessageCenterActivity extends BaseSupportActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.msg_listview)
    RecyclerView msg_listview;

    /**
     * Null until the first successful reply, and getItemCount treats null as empty. Each
     * successful reload replaces the whole list.
     */
    private List<MessageTypeBean.DatasBean.MsgtypesBean> mMsgtypesBean;
    /**
     * True only between onCreate and the first onResume, so that first resume skips a second
     * fetch.
     */
    private boolean isCreate = true;
    private MessageTypeAdapter mMessageTypeAdapter;

    /**
     * Returns without opening the screen when LoginChecker says a login prompt is needed.
     */
    public static void startThisAct(Activity context) {
        if(LoginChecker.isNeedShowLoginAlter(context))
            return;
        Intent intent = new Intent();
        intent.setClass(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds against this inflated view, so the layout must contain refreshLayout
        // and msg_listview or binding throws.
        View view = LayoutInflater.from(this).inflate(R.layout.yw_message_act, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initHeadView("消息", true);

        // Must run before getData so the adapter exists when a reply calls notifyDataSetChanged.
        bindeView();
        getData(isCreate);
    }

    private void bindeView() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Waits 200 ms before fetching. A pull-to-refresh always reloads with the big
                // loading animation.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(true);
                    }
                }, 200);

            }
        });


        mMessageTypeAdapter = new MessageTypeAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        msg_listview.setLayoutManager(linearLayoutManager);
        msg_listview.setAdapter(mMessageTypeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already loaded the data once
        if (isCreate) {
            isCreate = false;
            return;
        }
        // Later resumes reload quietly, using HRA_NONE.
        getData(false);
    }

    /**
     * isLoadingAmin selects HRA_BIG_ANIM instead of HRA_NONE. The reload button reuses the same
     * value when it retries.
     */
    public void getData(final boolean isLoadingAmin) {
        HttpReqAnim.emHttpReqAnim Anim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (isLoadingAmin) {
            Anim = HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM;
        }

        // Empty map: the endpoint is called with no parameters of its own.
        HashMap<String, Object> params = new HashMap<String, Object>();

        mYouweiHttpService.postRequest(
                Anim,
                "usermsg/getMsgTypeCount",
                params, true, null,
                new HttpReqCallback() {

                    @Override
                    public void onResponse(final String result) {

                        // Parsing runs on the callback's thread. Only the view updates are posted
                        // to the UI thread.
                        final MessageTypeBean messageTypeBean = JSON.parseObject(result, MessageTypeBean.class);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //初始化列表 接口返回成功状态
                                if (YouweiHttpService.isSucessed(messageTypeBean.getCode())) {
                                    // A reply with a failed code skips this, so the previous list
                                    // stays on screen.
                                    mMsgtypesBean = messageTypeBean.getDatas().getMsgtypes();
                                    mMessageTypeAdapter.notifyDataSetChanged();

                                }
                                // Both finish calls run whether the code succeeded or not, so the
                                // refresh indicator always stops.
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();

                            }
                        });

                    }

                    @Override
                    public void onErrorResponse() {
                        // A network failure leaves the current list as it is and only stops the
                        // indicators.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }
                        });

                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retries with the same animation choice as the failed call.
                        getData(isLoadingAmin);
                    }
                });
    }

    public class MessageTypeAdapter extends RecyclerView.Adapter<MessageTypeAdapterHolder> {

        private LayoutInflater mLayoutInflater;

        public MessageTypeAdapter(Activity context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public MessageTypeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageTypeAdapterHolder msgTH = new MessageTypeAdapterHolder(mLayoutInflater.inflate(R.layout.yw_message_type_item, parent, false));
            return msgTH;
        }

        @Override
        public void onBindViewHolder(MessageTypeAdapterHolder holder, int position) {
            // Guards against a position beyond the current list. In that case the row keeps
            // whatever it showed before.
            if (position >= mMsgtypesBean.size()) {
                return;
            }
            final MessageTypeBean.DatasBean.MsgtypesBean item = mMsgtypesBean.get(position);

            holder.msg_title.setText(item.getTitle());
            holder.msg_content.setText(item.getLastMsg());

            // The unread dot shows only when count is exactly the string "1". A count of "2", "0"
            // or null hides it.
            if ("1".equals(item.getCount())) {
                holder.msg_unread_icon.setVisibility(View.VISIBLE);
            } else {
                holder.msg_unread_icon.setVisibility(View.GONE);
            }
            // Types 0 to 3 map to icons. Any other type falls back to the orange color resource.
            GlideUtils.loadImg(holder.msg_icon, getResId(item.getType()));
            String time = item.getMsgTime();
            if (StringUtil.isNotEmpty(time)) {
                // Each space becomes a line break, so "day time" shows as "day" above "time".
                holder.msg_time.setText(time.replace(" ", "\n"));
            } else {
                // Cleared explicitly because holders are recycled and could still show an earlier
                // row's time.
                holder.msg_time.setText("");
            }
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The int type is passed as text, so 2 becomes "2".
                    MessageListActivity.startThisAct(MessageCenterActivity.this, item.getTitle(), "" + item.getType());
                }
            });
        }

        @Override
        public int getItemCount() {
            // No rows until the first successful load.
            if (mMsgtypesBean == null) {
                return 0;
            }
            return mMsgtypesBean.size();
        }


        private int getResId(int type) {
            if (type == 0) {
                return R.drawable.msg_d;
            } else if (1 == type) {
                return R.drawable.msg_a;
            } else if (2 == type) {
                return R.drawable.msg_b;
            } else if (3 == type) {
                return R.drawable.msg_c;
            }
            return R.color.orange;
        }


    }


    /**
     * Inner holder class. ButterKnife fills its view fields from the row view in the constructor.
     */
    class MessageTypeAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_icon)
        ImageView msg_icon;
        @BindView(R.id.msg_title)
        TextView msg_title;
        @BindView(R.id.msg_unread_icon)
        View msg_unread_icon;
        @BindView(R.id.msg_content)
        TextView msg_content;
        @BindView(R.id.msg_time)
        TextView msg_time;

        public MessageTypeAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
