/*
 * Binds the home fragment's views. The constructor looks up each view by id in the inflated layout
 * and assigns it to the matching fragment field, and unbind clears those fields again.
 * ButterKnife.bind in l_onCreateView creates this object.
 */
package com.selvatro.app.shoppingmall.ui.hp_home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Each findRequired call throws if the id is not in source. The AsType variants also cast to the
   * field's type, AtViewPager or ImageView.
   */
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.advShowVp = Utils.findRequiredViewAsType(source, R.id.advShowVp, "field 'advShowVp'", AtViewPager.class);
    target.ad_loading_image = Utils.findRequiredViewAsType(source, R.id.ad_loading_image, "field 'ad_loading_image'", ImageView.class);
    target.yw_hp_reward_view = Utils.findRequiredView(source, R.id.yw_hp_reward_view, "field 'yw_hp_reward_view'");
    target.yw_hp_main_redpkg = Utils.findRequiredView(source, R.id.yw_hp_main_redpkg, "field 'yw_hp_main_redpkg'");
    target.yw_hp_main_notice = Utils.findRequiredView(source, R.id.yw_hp_main_notice, "field 'yw_hp_main_notice'");
    target.viewError = Utils.findRequiredView(source, R.id.error_view, "field 'viewError'");
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so no later call can reach the
    // fragment through this binder.
    this.target = null;

    target.statusBar = null;
    target.advShowVp = null;
    target.ad_loading_image = null;
    target.yw_hp_reward_view = null;
    target.yw_hp_main_redpkg = null;
    target.yw_hp_main_notice = null;
    target.viewError = null;
  }
}
