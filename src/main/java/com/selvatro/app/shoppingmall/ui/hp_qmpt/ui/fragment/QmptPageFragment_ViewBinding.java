/*
 * Connects the fragment's annotated view fields to views found in an inflated root and clears them
 * again. The constructor looks up each id with ButterKnife's Utils helpers, which throw with the
 * quoted field description if a view is missing or, for the typed lookups, has the wrong type. It
 * assigns each result straight onto the target. unbind then sets the same fields to null and drops
 * the target, so it can succeed only once for each binding.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;
import com.selvatro.app.R;
import com.selvatro.app.framework_util.MyonInterceptView;
import com.youth.banner.Banner;

public class QmptPageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against a second unbind.
   */
  private QmptPageFragment target;

  public QmptPageFragment_ViewBinding(QmptPageFragment target, View source) {
    this.target = target;

    // statusBar is looked up as a plain View, so only its presence is checked; the other fields
    // are also cast to their declared types.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.page_right_icon = Utils.findRequiredViewAsType(source, R.id.page_right_icon, "field 'page_right_icon'", ImageView.class);
    target.page_right_btn = Utils.findRequiredViewAsType(source, R.id.page_right_btn, "field 'page_right_btn'", AppCompatTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fm_content_scrollView = Utils.findRequiredViewAsType(source, R.id.fm_content_scrollView, "field 'fm_content_scrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tab_layout2, "field 'tabLayout2'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.mMyonInterceptView = Utils.findRequiredViewAsType(source, R.id.view_pager_top_view, "field 'mMyonInterceptView'", MyonInterceptView.class);
    target.tvUserMsg = Utils.findRequiredViewAsType(source, R.id.tv_user_msg, "field 'tvUserMsg'", TextBannerView.class);
    target.layoutJoined = Utils.findRequiredViewAsType(source, R.id.layout_joined, "field 'layoutJoined'", ConstraintLayout.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", ConstraintLayout.class);
    target.layoutMyGoodsTeams = Utils.findRequiredViewAsType(source, R.id.layout_my_goods_teams, "field 'layoutMyGoodsTeams'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    QmptPageFragment target = this.target;
    // A second call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Every field assigned in the constructor is set to null here, so the two lists must be
    // changed together whenever a bound view is added or removed.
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
  }
}
