/*
 * Lists subscribable categories vertically and opens AdvertListShowActivity for the tapped one.
 * getData posts an empty parameter map to the categories endpoint. On success, the parsed list
 * replaces mAllCategorys on the UI thread and the adapter, which reads that field on every call,
 * is told to redraw. A failed request does nothing, and the reload callback simply requests again.
 */
package com.selvatro.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.GetCategorysBean;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.ui.image_show.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelActivity extends BaseSupportActivity {

    /**
     * Starts empty so getItemCount returns 0 until the first response. The whole reference is
     * later swapped rather than edited in place.
     */
    private List<GetCategorysBean.CategoryBean> mAllCategorys = new ArrayList<>();
    private ChannelAdapter mChannelAdapter;
    private RecyclerView channelRecyclerView;

    public static void startThisAct(Activity context) {
        Intent intent = new Intent();

        intent.setClass(context, ChannelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_channel_act);

        //设置top
        initHeadView("订阅画报");

        channelRecyclerView = (RecyclerView) findViewById(R.id.channelRecyclerView);
        // Takes no arguments because it reads mAllCategorys and the layout inflater straight from
        // the enclosing activity.
        mChannelAdapter = new ChannelAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        channelRecyclerView.setLayoutManager(manager);
        channelRecyclerView.setAdapter(mChannelAdapter);
        // Fetched once per creation; this screen has no paging or refresh.
        getData();
    }

    /**
     * No parameters are sent, so the whole category list arrives in a single response.
     */
    public void getData() {
        HashMap<String, Object> param = new HashMap<>();
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, HttpConfig.yw_getCategorys, param, false, null,
                new HttpReqCallback() {
                    // Errors are ignored: the list keeps what it showed before, which is empty on
                    // the first load.
                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        getData();
                    }

                    @Override
                    public void onResponse(String response) {
                        final GetCategorysBean getCategorysBean = new GetCategorysBean(response);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Because the adapter looks up mAllCategorys on each call,
                                    // swapping the reference and then calling notifyDataSetChanged
                                    // is enough to show the new list.
                                    mAllCategorys = getCategorysBean.allCategorys;
                                    mChannelAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelAdapterViewHolder> {

        @Override
        public ChannelAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.adv_channel_act_item, parent, false);
            return new ChannelAdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChannelAdapterViewHolder holder, int position) {
            final GetCategorysBean.CategoryBean item = mAllCategorys.get(position);
            GlideUtils.loadImg(holder.icon, item.pic);
            holder.title.setText(item.title);

            holder.content.setText(item.content);

            // Replaced on each bind so a recycled row opens the category it currently shows.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The category id is passed as text and becomes the "cid" sent with each
                    // wallpaper page request.
                    AdvertListShowActivity.startThisAct(ChannelActivity.this, "" + item.id);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAllCategorys.size();
        }

        public class ChannelAdapterViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run right after super(itemView) in the constructor, so itemView
             * is already set when these lookups run.
             */
            RoundImageView icon = (RoundImageView) itemView.findViewById(R.id.icon);
            TextView title = (TextView) itemView.findViewById(R.id.title);
            TextView content = (TextView) itemView.findViewById(R.id.content);

            ChannelAdapterViewHolder(View itemView) {
                super(itemView);

            }
        }
    }

}
