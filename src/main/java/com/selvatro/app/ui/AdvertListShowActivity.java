/*
 * Shows a paged, two-column staggered grid of wallpapers for the category id passed in the
 * launching intent, with pull-down refresh and pull-up load-more. getData builds each request from
 * pageNum and pageSize. Its callback either replaces or appends to mAllWallpapers, which the inner
 * adapter reads directly for counting and binding. A page shorter than pageSize turns load-more
 * off through completeLoad, and a full page turns it back on. Both the success path and the error
 * path close the refresh and load-more indicators, and tapping a cell opens the detail screen for
 * that wallpaper's id.
 */
package com.selvatro.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.GetWallpapersBean;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.ui.img_click.QsjDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvertListShowActivity extends BaseSupportActivity {

    private final String TAG = "AdvertListShowActivity";

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView advertRecyclerView;

    private StaggeredGridAdapter mStaggeredGridAdapter;

    private boolean isClick = false;

    /**
     * Category id read from the "cid" extra in onCreate and sent unchanged with every page
     * request.
     */
    private String cid;

    /**
     * The tags argument is stored under "cid", the same key onCreate reads back.
     */
    public static void startThisAct(Activity context, String tags) {
        Intent intent = new Intent();

        intent.putExtra("cid", tags);
        intent.setClass(context, AdvertListShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_list_show_act);

        //设置top
        initHeadView("");

        cid = getIntent().getStringExtra("cid");

        //获取控件
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        advertRecyclerView = (RecyclerView) findViewById(R.id.advertRecyclerView);

        // These header and footer give the visible pull-down and pull-up indicators that
        // stopLoadMoreAndRefresh later closes.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // initView must run before getData(true) so the adapter exists when the first response
        // calls notifyDataSetChanged.
        initView();
        getData(true);
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新，加载数据
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(true);
                    }
                }, 200);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载，加载数据
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 200);
            }
        });

        // A staggered manager lets cells in the same row have different heights.
        advertRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        //设置Adapter
        mStaggeredGridAdapter = new StaggeredGridAdapter(this);
        advertRecyclerView.setAdapter(mStaggeredGridAdapter);
    }

    /**
     * Finishes both animations, whichever one is running, so callers need not track which gesture
     * started the request. It returns early if the layout was never assigned and posts the work to
     * the UI thread so network callbacks can call it.
     */
    private void stopLoadMoreAndRefresh() {
        if (smartRefreshLayout == null) {
            return;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 加载完成方法
     *
     * @param isNoMore 是否到结尾?主要控制它是否还具备再次刷新的能力
     */
    private void completeLoad(boolean isNoMore) {
        // When true, both auto and manual load-more are disabled so no further pages are
        // requested. False re-enables them, for example after a refresh brings back a full first
        // page.
        if (isNoMore) {
            //  加载完成
            smartRefreshLayout.setEnableAutoLoadMore(false);
            smartRefreshLayout.setEnableLoadMore(false);
            // This is assigned through the class, so the "nothing more" text applies to every
            // ClassicsFooter in the process, not only this screen.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "都被您看光啦~";
        } else {
            //  将2个属性还原回去，恢复加载更多
            smartRefreshLayout.setEnableAutoLoadMore(true);
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Also the end-of-data threshold: a response with fewer than 10 items disables load-more.
     */
    private int pageSize = 10;
    /**
     * 1-based page counter, reset to 1 by a refresh and incremented before each load-more request.
     */
    private int pageNum = 1;
    /**
     * Backing list for the adapter, accumulated across pages.
     */
    List<GetWallpapersBean.WallpaperBean> mAllWallpapers = new ArrayList();

    /**
     * True restarts at page 1, and the response then replaces the list. False requests pageNum +
     * 1, and the response is appended. Example: with pages 1 and 2 loaded, a pull-up sends pageNum
     * 3.
     */
    public void getData(boolean isFirstPage) {
        if (isFirstPage) {
            pageNum = 1;
        } else {
            pageNum++;
        }

        // Snapshot of the page this request asked for, compared in onErrorResponse with the
        // current counter.
        final int requestedPage = pageNum;
        HashMap<String, Object> param = new HashMap<>();
        param.put("cid", cid);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, HttpConfig.yw_getWallpapers, param, false, null,
                new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        // Rolls the counter back only for a failed load-more whose page is still
                        // the latest one requested, so the next pull-up asks for the same page
                        // again. Example: page 3 fails, pageNum returns to 2, and the next pull-up
                        // sends 3 again. If another request has changed pageNum in the meantime,
                        // it is left alone.
                        if (!isFirstPage && pageNum == requestedPage) {
                            pageNum--;
                        }
                        stopLoadMoreAndRefresh();
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Repeats the request with the same isFirstPage flag.
                        getData(isFirstPage);
                    }

                    @Override
                    public void onResponse(String response) {
                        stopLoadMoreAndRefresh();
                        // Parsed before posting; only the list and view updates run in the posted
                        // Runnable.
                        final GetWallpapersBean gwb = new GetWallpapersBean(response);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // The screen starts with an empty title and takes the category
                                    // name from each response.
                                    initHeadView(gwb.category);

                                    // Tests the current pageNum rather than isFirstPage: a page-1
                                    // response clears and replaces the list, and any later page is
                                    // appended.
                                    if (pageNum == 1) {
                                        mAllWallpapers.clear();
                                        mAllWallpapers.addAll(gwb.allWallpapers);
                                    } else {
                                        for (int i = 0; i < gwb.allWallpapers.size(); i++) {
                                            mAllWallpapers.add(gwb.allWallpapers.get(i));
                                        }
                                    }

                                    // Example: with pageSize 10, a response of 7 items calls
                                    // completeLoad(true) and stops load-more. Exactly 10 keeps it
                                    // enabled, even if the next page turns out empty.
                                    if (gwb.allWallpapers.size() < pageSize) {
                                        completeLoad(true);
                                    } else {
                                        completeLoad(false);
                                    }
                                    stopLoadMoreAndRefresh();
                                    mStaggeredGridAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClick = false;
    }

    /**
     * Inner (non-static) class so it can read the enclosing activity's list and start activities
     * from it.
     */
    public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.LinearViewHolder> {
        private Context mContext;

        public StaggeredGridAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public LinearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LinearViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.adv_list_show_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final LinearViewHolder holder, int position) {
            // position indexes mAllWallpapers directly, so the list must not change size without a
            // following notifyDataSetChanged.
            final GetWallpapersBean.WallpaperBean item = mAllWallpapers.get(position);

            GlideUtils.loadImg(holder.img, item.pic);
            holder.name.setText(item.name);
            holder.info.setText(item.info);
            // The listener is replaced on each bind, so a recycled cell always opens the wallpaper
            // currently bound to it.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    QsjDetailActivity.startThisAct(AdvertListShowActivity.this, "" + item.id, true, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAllWallpapers.size();
        }

        //内部类，绑定控件
        class LinearViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;
            private TextView name;
            private TextView info;

            /**
             * Looks up the three views once per inflated cell; onBindViewHolder only reuses them.
             */
            public LinearViewHolder(View view) {
                super(view);
                img = (ImageView) view.findViewById(R.id.img);
                name = (TextView) view.findViewById(R.id.name);
                info = (TextView) view.findViewById(R.id.info);
            }
        }
    }

}
