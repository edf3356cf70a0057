/*
 * Binds all fourteen view fields of NationalTeamActivity to required views found by id. It also
 * attaches a debouncing click listener to left_button that calls onClickView. unbind nulls every
 * field and removes that listener. The single-argument constructor searches the activity window's
 * decor view. A missing view or one of the wrong type fails during construction, before the
 * activity's own setup code runs.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.MyonInterceptView;
import com.youth.banner.Banner;

public class NationalTeamActivity_ViewBinding implements Unbinder {
    private NationalTeamActivity target;

    /**
     * The clicked view is kept so unbind can remove its listener later.
     */
    private View leftButton;

    @UiThread
    public NationalTeamActivity_ViewBinding(NationalTeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NationalTeamActivity_ViewBinding(NationalTeamActivity target, View source) {
        this.target = target;

        View view;
        // statusBar is a plain View field, so the untyped lookup is enough.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.page_right_icon = Utils.findRequiredViewAsType(source, R.id.page_right_icon, "field 'page_right_icon'", ImageView.class);
        target.page_right_btn = Utils.findRequiredViewAsType(source, R.id.page_right_btn, "field 'page_right_btn'", AppCompatTextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.fm_content_scrollView = Utils.findRequiredViewAsType(source, R.id.fm_content_scrollView, "field 'fm_content_scrollView'", NestedScrollView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tab_layout2, "field 'tabLayout2'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
        // The view with id view_pager_top_view is stored in mMyonInterceptView, which the
        // activity's scroll handling toggles.
        target.mMyonInterceptView = Utils.findRequiredViewAsType(source, R.id.view_pager_top_view, "field 'mMyonInterceptView'", MyonInterceptView.class);
        target.tvUserMsg = Utils.findRequiredViewAsType(source, R.id.tv_user_msg, "field 'tvUserMsg'", TextBannerView.class);
        target.layoutJoined = Utils.findRequiredViewAsType(source, R.id.layout_joined, "field 'layoutJoined'", ConstraintLayout.class);
        target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", ConstraintLayout.class);
        target.layoutMyGoodsTeams = Utils.findRequiredViewAsType(source, R.id.layout_my_goods_teams, "field 'layoutMyGoodsTeams'", ConstraintLayout.class);
        // The description string appears in the error message if left_button is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.left_button, "method 'onClickView'");
        leftButton = view;
        // The debouncing listener filters repeated clicks before calling onClickView on the bound
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NationalTeamActivity target = this.target;
        // A second unbind finds target already null and throws, so release happens exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.page_right_icon = null;
        target.page_right_btn = null;
        target.refreshLayout = null;
        target.fm_content_scrollView = null;
        target.banner = null;
        target.tabLayout = null;
        target.tabLayout2 = null;
        target.viewPager = null;
        target.mMyonInterceptView = null;
        target.tvUserMsg = null;
        target.layoutJoined = null;
        target.layoutHistory = null;
        target.layoutMyGoodsTeams = null;

        // Removing the listener drops its reference to the activity, then the stored view is
        // released.
        leftButton.setOnClickListener(null);
        leftButton = null;
    }
}
