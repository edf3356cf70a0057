/*
 * Shows a paged, searchable team list and opens a device-management screen for a tapped member.
 * Requests carry the page number, a page size of 10 and the trimmed search text, with no user id;
 * answers replace or extend the list depending on httpType, and only the latest request's answer
 * is used. Text changes restart at page 1, load-more events step pageNo forward, and setup runs
 * once per fragment instance because the view and the adapter are kept.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.base.rx.BaseObserver;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.device_manage.adapter.MyTeamsListAdapter;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceBean;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceListItem;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestMyTeams;
import com.selvatro.app.shoppingmall.ui.device_manage.service.DeviceManageService;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.DeviceManageActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.AdapterLoadMoreView;

import java.util.ArrayList;

public class MyTeamsFragment extends BaseSupportFragment implements TextWatcher, OnLoadMoreListener, OnItemClickListener {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    View mView;
    private MyTeamsListAdapter myTeamsListAdapter;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Numbers each request; an answer is applied only if its number is still the latest one.
     */
    private int requestSeq;

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is inflated and bound once, then returned again when the fragment's view is
        // recreated, which keeps both the search text and the list.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_teams, null, false);
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An existing adapter means the reused view is already set up; running initWidget again
        // would add a second text watcher and initData would reload the list, so both are skipped.
        if (myTeamsListAdapter != null) {
            return;
        }
        initWidget();
        initData();
    }

    @Override
    public void l_onResumeFragment() {

    }

    @Override
    public void l_onHideFragment() {

    }

    private void initWidget() {
        // Registered before any data loads; from here on, each edit of the search box triggers
        // afterTextChanged and a page-1 request.
        etSearch.addTextChangedListener(this);
        myTeamsListAdapter = new MyTeamsListAdapter(R.layout.my_teams_list_item_layout, new ArrayList<>());
        myTeamsListAdapter.getLoadMoreModule().setLoadMoreView(new AdapterLoadMoreView());
        myTeamsListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        myTeamsListAdapter.setOnItemClickListener(this);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.setAdapter(myTeamsListAdapter);
    }

    private void initData() {
        getMyTeamsData();
    }

    private void getMyTeamsData() {
        String keyword = etSearch.getText().toString().trim();
        RequestMyTeams requestMyTeams = new RequestMyTeams(pageNo, pageSize, keyword);
        // Example: a load-more for page 2 gets seq 2, then the user types and the keyword request
        // gets seq 3; the page-2 answer arriving later fails the check and is not appended.
        final int seq = ++requestSeq;
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(DeviceManageService.class).myTeams(requestMyTeams))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<MyDeviceBean>(this) {
                    @Override
                    public void onSuccess(MyDeviceBean myDeviceBean) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // httpType is read when the answer arrives; the seq check ensures it was
                        // set by this same request.
                        if (httpType.equals("httpLoadMore")) {
                            if (myDeviceBean.isHasNext()) {
                                myTeamsListAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                myTeamsListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            myTeamsListAdapter.addData(myDeviceBean.getList());
                        } else {
                            // For a first page or a new keyword the list is replaced, and if there
                            // is no further page, loading is marked as ended right after.
                            myTeamsListAdapter.setNewInstance(myDeviceBean.getList());
                            if (!myDeviceBean.isHasNext()) {
                                myTeamsListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.i("afterTextChanged:" + s.toString().trim());
        // Any edit, including clearing the box, resets to page 1 in replace mode; an empty box
        // sends an empty keyword.
        httpType = "httpInit";
        pageNo = 1;
        getMyTeamsData();
    }

    @Override
    public void onLoadMore() {
        LogUtils.i("onLoadMore");
        httpType = "httpLoadMore";
        // For example, after page 1 this asks for page 2, using the keyword that is still in the
        // search box.
        pageNo++;
        getMyTeamsData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's current data, which holds the rows from all loaded pages
        // in order; the tapped row's user id is passed to the new screen.
        MyDeviceListItem myDeviceListItem = (MyDeviceListItem) myTeamsListAdapter.getData().get(position);
        DeviceManageActivity.startThisAct(getActivity(), myDeviceListItem.getUserId());
    }
    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
