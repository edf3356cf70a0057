/*
 * Connects YwSettingActivity to its layout: the constructor looks up each view by id, stores the
 * ones the activity declares as fields, and gives every clickable row a DebouncingOnClickListener
 * that forwards to clickCb. It keeps its own references to those clickable views so that unbind
 * can detach their listeners after clearing the activity's fields. unbind may run once; a second
 * call throws.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.ui.image_show.RoundImageView;

public class YwSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private YwSettingActivity target;

  /**
   * The eleven View fields below hold the clickable views, kept only to remove their listeners in
   * unbind; the last four belong to rows the activity has no field for.
   */
  private View user_photo_layout7f080350;

  private View smrz_layout7f080305;

  private View pay_pwd_layout7f080295;

  private View abort_us_layout7f080020;

  private View agreement_layout7f08002c;

  private View privacy_layout7f080292;

  private View un_login7f080374;

  private View view7f080285;

  private View view7f080191;

  private View view7f080002;

  private View view7f08012c;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public YwSettingActivity_ViewBinding(YwSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with the given description, naming the field and method, when an id is
   * missing, so a layout change shows up at bind time rather than as a later null.
   */
  public YwSettingActivity_ViewBinding(final YwSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_photo_layout, "field 'user_photo_layout' and method 'clickCb'");
    target.user_photo_layout = view;
    user_photo_layout7f080350 = view;
    // Each listener forwards the clicked view to clickCb, which picks the action from its id; the
    // debouncing base class drops a click that repeats before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    // Views with no click handler are only assigned, and findRequiredViewAsType also checks their
    // type.
    target.user_photo = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'user_photo'", RoundImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.smrz_layout, "field 'smrz_layout' and method 'clickCb'");
    target.smrz_layout = view;
    smrz_layout7f080305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_pwd_layout, "field 'pay_pwd_layout' and method 'clickCb'");
    target.pay_pwd_layout = view;
    pay_pwd_layout7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    // The cache row gets no listener here; initView attaches its OnMultiClickListener.
    target.clean_app_cache_ll = Utils.findRequiredView(source, R.id.clean_app_cache_ll, "field 'clean_app_cache_ll'");
    target.clean_app_cache = Utils.findRequiredViewAsType(source, R.id.clean_app_cache, "field 'clean_app_cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.abort_us_layout, "field 'abort_us_layout' and method 'clickCb'");
    target.abort_us_layout = view;
    abort_us_layout7f080020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_layout, "field 'agreement_layout' and method 'clickCb'");
    target.agreement_layout = view;
    agreement_layout7f08002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "field 'privacy_layout' and method 'clickCb'");
    target.privacy_layout = view;
    privacy_layout7f080292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    target.app_version_name = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'app_version_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.un_login, "field 'un_login' and method 'clickCb'");
    target.un_login = view;
    un_login7f080374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    // These four rows are wired only for clicks, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.nick_name_layout, "method 'clickCb'");
    view7f080285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'clickCb'");
    view7f080191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_layout, "method 'clickCb'");
    view7f080002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'clickCb'");
    view7f08012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then removes every listener and drops the stored
   * views, so this object no longer holds any view from the layout.
   */
  @Override
  public void unbind() {
    YwSettingActivity target = this.target;
    // target doubles as a bound flag; it is nulled before the views, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_photo_layout = null;
    target.user_photo = null;
    target.nick_name = null;
    target.smrz_layout = null;
    target.pay_pwd_layout = null;
    target.clean_app_cache_ll = null;
    target.clean_app_cache = null;
    target.abort_us_layout = null;
    target.agreement_layout = null;
    target.privacy_layout = null;
    target.app_version_name = null;
    target.un_login = null;

    user_photo_layout7f080350.setOnClickListener(null);
    user_photo_layout7f080350 = null;
    smrz_layout7f080305.setOnClickListener(null);
    smrz_layout7f080305 = null;
    pay_pwd_layout7f080295.setOnClickListener(null);
    pay_pwd_layout7f080295 = null;
    abort_us_layout7f080020.setOnClickListener(null);
    abort_us_layout7f080020 = null;
    agreement_layout7f08002c.setOnClickListener(null);
    agreement_layout7f08002c = null;
    privacy_layout7f080292.setOnClickListener(null);
    privacy_layout7f080292 = null;
    un_login7f080374.setOnClickListener(null);
    un_login7f080374 = null;
    view7f080285.setOnClickListener(null);
    view7f080285 = null;
    view7f080191.setOnClickListener(null);
    view7f080191 = null;
    view7f080002.setOnClickListener(null);
    view7f080002 = null;
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
  }
}
