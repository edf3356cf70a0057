/*
 * Drives the header of the fans screen: the referrer's name and mobile, two tabs with fan counts,
 * and a search box. The constructor binds the header views, styles the tabs for page 0 and builds
 * a FansSearchListView over the same parent view. Each edit of the search box then goes to that
 * view, which swaps the tab strip for search results. Tab taps only ask MyFansActivity to switch
 * pages; onPageShow restyles the tabs for the page shown. setData fills the referrer fields and
 * tab counts from a MyFansBean.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.bean.MyFansBean;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.shoppingmall.ui.fans.MyFansActivity;
import com.selvatro.app.shoppingmall.widget.SearchEditView;

public class MyFansHeadView {
    private MyFansActivity mMyFansActivity;
    @BindView(R.id.my_group_photo)
    ImageView my_group_photo;
    @BindView(R.id.my_tjr_name)
    TextView my_tjr_name;
    @BindView(R.id.my_tjr_tel)
    TextView my_tjr_tel;

    @BindView(R.id.edit_search)
    SearchEditView edit_search;

    @BindView(R.id.tab_layout)
    View tab_layout;

    @BindView(R.id.tab_zsfs)
    View tab_zsfs;
    @BindView(R.id.tab_zsfs_title)
    TextView tab_zsfs_title;
        @BindView(R.id.tab_zsfs_value)
    TextView tab_zsfs_value;
        @BindView(R.id.tab_zsfs_flag)
    View tab_zsfs_flag;

        @BindView(R.id.tab_jtfs)
    View tab_jtfs;
    @BindView(R.id.tab_jtfs_title)
    TextView tab_jtfs_title;
    @BindView(R.id.tab_jtfs_value)
    TextView tab_jtfs_value;
    @BindView(R.id.tab_jtfs_flag)
    View tab_jtfs_flag;
    private FansSearchListView mFansSearchListView;

    public MyFansHeadView(MyFansActivity myFansActivity, YouweiHttpService youweiHttpService, View parent) {

        this.mMyFansActivity = myFansActivity;
        // Binding must come before onPageShow and the listeners below, which all use the bound
        // views.
        ButterKnife.bind(this, parent);
        onPageShow(0);


        // Uses the same parent view, so the search list binds its views from the same hierarchy as
        // this header.
        mFansSearchListView=new FansSearchListView(mMyFansActivity,youweiHttpService,parent);


        tab_zsfs.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mMyFansActivity.switchVp(0);
            }
        });

        tab_jtfs.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mMyFansActivity.switchVp(1);
            }
        });



        // The watcher is added after mFansSearchListView is built, so it is always set when text
        // changes.
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box text rather than the changed part. Every keystroke therefore
                // re-runs the search, and clearing the box brings tab_layout back.
                String moblie = edit_search.getText().toString();
                mFansSearchListView.doSearhKey(moblie,tab_layout);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    public void setData(MyFansBean datas) {
        // A null bean or null inner datas leaves the previous texts unchanged.
        if (datas==null||datas.getDatas()==null) return;

        my_tjr_name.setText(datas.getDatas().getRefName());
        my_tjr_tel.setText(datas.getDatas().getRefMobile());

        // Counts are wrapped in parentheses, so a count of 12 shows as "(12)".
        tab_zsfs_value.setText("("+datas.getDatas().getDFansCount()+")");
        tab_jtfs_value.setText("("+datas.getDatas().getRFansCount()+")");
    }

    /**
     * Index 0 highlights the first tab and 1 the second. Any other index leaves both plain.
     */
    public void onPageShow(int index) {
        updateZsfsView(0 == index);
        updateJtfsView(1== index);
    }

    private void updateZsfsView(boolean pageShow) {
        // The selected tab uses colorAccent at 15 sp with its flag visible. Otherwise it is black
        // at 13 sp with the flag gone.
        if (pageShow) {

            tab_zsfs_title.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.colorAccent));
            tab_zsfs_title.setTextSize(15f);
            tab_zsfs_value.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.colorAccent));
            tab_zsfs_value.setTextSize(15f);
            tab_zsfs_flag.setVisibility(View.VISIBLE);

        } else {

            tab_zsfs_title.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.black));
            tab_zsfs_title.setTextSize(13f);
            tab_zsfs_value.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.black));
            tab_zsfs_value.setTextSize(13f);
            tab_zsfs_flag.setVisibility(View.GONE);


        }
    }

    private void updateJtfsView(boolean pageShow) {
        // Same styling rule as updateZsfsView, applied to the second tab.
        if (pageShow) {

            tab_jtfs_title.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.colorAccent));
            tab_jtfs_title.setTextSize(15f);
            tab_jtfs_value.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.colorAccent));
            tab_jtfs_value.setTextSize(15f);
            tab_jtfs_flag.setVisibility(View.VISIBLE);

        } else {

            tab_jtfs_title.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.black));
            tab_jtfs_title.setTextSize(13f);
            tab_jtfs_value.setTextColor(ContextCompat.getColor(mMyFansActivity, R.color.black));
            tab_jtfs_value.setTextSize(13f);
            tab_jtfs_flag.setVisibility(View.GONE);
        }
    }
}
