package com.selvatro.app.shoppingmall.ui;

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
 * description ：按 lastId 分页的列表页 (yw_message_act 布局), 下拉刷新, 上拉加载下一页
 */
public abstract class PagedListActivity<T> extends BaseSupportActivity {

    private static final int EACH_PAGE_COUNT = 10;

    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    private Class<? extends PageBean<T>> mBeanClass;
    private String mUrl;
    private int lastId = 0;

    /** 分页接口的返回: code 和一页 datas */
    public interface PageBean<T> {
        int getCode();

        PageDatas<T> getDatas();
    }

    public interface PageDatas<T> {
        List<T> getItems();

        int getLastId();

        boolean isHasNext();
    }

    /** 列表放进 view 的 refreshLayout / msg_listview, 并请求第一页 */
    protected void initPagedList(View view, String url, Class<? extends PageBean<T>> beanClass, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        mUrl = url;
        mBeanClass = beanClass;
        mAdapter = adapter;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView listView = view.findViewById(R.id.msg_listview);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(layout -> getData(true));
        refreshLayout.setOnLoadMoreListener(layout -> getData(false));
        getData(true);
    }

    /** lastId, size 之外的请求参数 */
    protected void putParams(HashMap<String, Object> params) {
    }

    private void getData(final boolean isFirst) {
        if (isFirst) {
            lastId = 0;
        }
        HashMap<String, Object> params = new HashMap<>();
        putParams(params);
        params.put("lastId", lastId);
        params.put("size", EACH_PAGE_COUNT);
        mYouweiHttpService.postRequest(isFirst ? HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM : HttpReqAnim.emHttpReqAnim.HRA_NONE,
                mUrl, params, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        final PageBean<T> bean = JSON.parseObject(result, mBeanClass);
                        HandlerUtils.runOnUiThread(() -> {
                            if (YouweiHttpService.isSucessed(bean.getCode()) && bean.getDatas() != null) {
                                List<T> items = bean.getDatas().getItems();
                                if (items == null) {
                                    items = new ArrayList<>();
                                }
                                if (isFirst) {
                                    mAdapter.setList(items);
                                } else {
                                    mAdapter.addData(items);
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
}
