/*
 * Connects MePageFragment's annotated fields to views looked up by id, and routes taps on the
 * message, settings and avatar views to clickCb through debounced listeners. Each required lookup
 * throws if the id is missing, and its message names the field or method involved. The three
 * clickable views are kept in this object, so unbind can detach their listeners after it clears
 * the fragment's fields.
 */
package com.selvatro.app.shoppingmall.ui.hp_me;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvatro.app.R;

public class MePageFragment_ViewBinding implements Unbinder {
  private MePageFragment target;

  /**
   * These are held only so unbind can remove the click listeners. The settings and avatar views
   * have no field in the fragment.
   */
  private View hpMeMsgView;
  private View hpMeSettingView;
  private View userPhotoView;

  public MePageFragment_ViewBinding(final MePageFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.hp_me_content_layout = Utils.findRequiredViewAsType(source, R.id.hp_me_content_layout, "field 'hp_me_content_layout'", ScrollView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    // hp_me_msg is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.hp_me_msg, "field 'hp_me_msg' and method 'clickCb'");
    target.hp_me_msg = view;
    hpMeMsgView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives while an earlier one is still
    // pending. It passes the tapped view to clickCb, which chooses the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    target.hp_me_test = Utils.findRequiredViewAsType(source, R.id.hp_me_test, "field 'hp_me_test'", TextView.class);
    target.hp_me_fm_head = Utils.findRequiredView(source, R.id.hp_me_fm_head, "field 'hp_me_fm_head'");
    target.hp_me_fm_money = Utils.findRequiredView(source, R.id.hp_me_fm_money, "field 'hp_me_fm_money'");
    target.hp_me_fm_menu = Utils.findRequiredView(source, R.id.hp_me_fm_menu, "field 'hp_me_fm_menu'");
    target.hp_me_fm_banner = Utils.findRequiredView(source, R.id.hp_me_fm_banner, "field 'hp_me_fm_banner'");
    target.hp_me_fm_play = Utils.findRequiredView(source, R.id.hp_me_fm_play, "field 'hp_me_fm_play'");
    target.hp_me_fm_app = Utils.findRequiredView(source, R.id.hp_me_fm_app, "field 'hp_me_fm_app'");
    target.yw_hp_main_notice = Utils.findRequiredView(source, R.id.yw_hp_main_notice, "field 'yw_hp_main_notice'");
    // Settings has no field; this lookup exists only to attach the listener.
    view = Utils.findRequiredView(source, R.id.hp_me_setting, "method 'clickCb'");
    hpMeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_photo, "method 'clickCb'");
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MePageFragment target = this.target;
    // target is set to null first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.hp_me_content_layout = null;
    target.statusBar = null;
    target.hp_me_msg = null;
    target.hp_me_test = null;
    target.hp_me_fm_head = null;
    target.hp_me_fm_money = null;
    target.hp_me_fm_menu = null;
    target.hp_me_fm_banner = null;
    target.hp_me_fm_play = null;
    target.hp_me_fm_app = null;
    target.yw_hp_main_notice = null;

    // The listeners are detached through the views kept here, because the settings and avatar
    // views are not reachable through the fragment.
    hpMeMsgView.setOnClickListener(null);
    hpMeMsgView = null;
    hpMeSettingView.setOnClickListener(null);
    hpMeSettingView = null;
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
  }
}
