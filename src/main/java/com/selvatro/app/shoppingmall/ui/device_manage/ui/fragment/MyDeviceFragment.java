/*
 * Shows one user's devices as a paged, searchable list: each request sends the user id, the page
 * number, a page size of 10 and the trimmed search text, and the answer either replaces the list
 * or is appended to it. The shared httpType and pageNo fields pick the mode; typing in the search
 * box resets to the first page, and a load-more event moves to the next page. Setup runs from
 * onViewCreated, initWidget before initData, because the request reads the search box and fills
 * the adapter that initWidget creates.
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

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.base.rx.BaseObserver;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.device_manage.adapter.MyDeviceListAdapter;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceBean;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestMyDevice;
import com.selvatro.app.shoppingmall.ui.device_manage.service.DeviceManageService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.AdapterLoadMoreView;

import java.util.ArrayList;

public class MyDeviceFragment extends BaseSupportFragment implements OnLoadMoreListener, TextWatcher {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    View mView;
    /**
     * Id of the user whose devices are listed; set by the constructor and read back from the
     * arguments each time the view is created.
     */
    private long userId;
    private MyDeviceListAdapter myDeviceListAdapter;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Counts the requests sent; each request keeps its own number so that only the answer to the
     * newest one is applied.
     */
    private int requestSeq;

    public MyDeviceFragment() {
    }

    /**
     * The id is also saved in the arguments because a recreated fragment is built with the
     * no-argument constructor, and l_onCreateView then restores userId from them.
     */
    public MyDeviceFragment(long userId) {
        this.userId = userId;
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        setArguments(args);
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused, so coming back to this
        // fragment keeps the same views and search text; the list is loaded again from page 1.
        if (getArguments() != null) {
            userId = getArguments().getLong("userId");
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_device, null, false);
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
        etSearch.clearFocus();
        // The view is reused, so the watcher added by an earlier setup is taken off first.
        etSearch.removeTextChangedListener(this);
        etSearch.addTextChangedListener(this);
        myDeviceListAdapter = new MyDeviceListAdapter(R.layout.my_device_list_item_layout, new ArrayList<>());
        // A new adapter starts empty, so the list starts again from the first page.
        httpType = "httpInit";
        pageNo = 1;
        myDeviceListAdapter.getLoadMoreModule().setLoadMoreView(new AdapterLoadMoreView());
        myDeviceListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy.setAdapter(myDeviceListAdapter);
    }

    private void initData() {
        getMyDeviceList();
    }

    private void getMyDeviceList() {
        String keyword = etSearch.getText().toString().trim();
        RequestMyDevice requestMyDevice = new RequestMyDevice(userId, pageNo, pageSize, keyword);
        // Example: typing "a" and then "ab" sends requests 1 and 2; if the answer to request 1
        // arrives last, its seq of 1 differs from requestSeq of 2 and it is ignored.
        final int seq = ++requestSeq;
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(DeviceManageService.class).myDevice(requestMyDevice))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<MyDeviceBean>(this) {
                    @Override
                    public void onSuccess(MyDeviceBean myDeviceBean) {
                        // Only the latest request's answer is shown: an answer to an earlier keyword
                        // or page that comes in later is dropped.
                        if (seq != requestSeq) {
                            return;
                        }
                        // httpType is read when the answer arrives, not when the request was sent;
                        // the seq check above makes sure it was set for this same request.
                        if (httpType.equals("httpLoadMore")) {
                            if (myDeviceBean.isHasNext()) {
                                // More pages remain, so the load-more state is finished and the
                                // next scroll to the bottom can call onLoadMore again.
                                myDeviceListAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                // Last page reached: loading is marked as ended so that onLoadMore
                                // is not called again for this list.
                                myDeviceListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            myDeviceListAdapter.addData(myDeviceBean.getList());
                        } else {
                            if (!myDeviceBean.isHasNext()) {
                                myDeviceListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            // setNewInstance replaces the whole list, so rows from an earlier
                            // keyword or from earlier pages are discarded.
                            myDeviceListAdapter.setNewInstance(myDeviceBean.getList());
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        httpType = "httpLoadMore";
        // The page moves forward before the request is built, for example from 1 to 2 after the
        // first page, and the request reads pageNo at that moment.
        pageNo++;
        initData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every text change restarts at page 1 in replace mode, so each keystroke sends a new
        // request; answers that arrive out of date are dropped by the seq check.
        httpType = "httpInit";
        pageNo = 1;
        initData();
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
