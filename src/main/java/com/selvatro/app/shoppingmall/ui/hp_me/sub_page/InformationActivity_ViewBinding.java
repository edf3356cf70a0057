/*
 * Connects InformationActivity to its layout. Each annotated TextView is looked up in the source
 * view, checked for type and assigned to its field. The five clickable views get listeners that
 * forward to clickCb. The one-argument constructor uses the window's decor view as the source. The
 * clicked views are also kept in fields so that unbind can detach their listeners; unbind clears
 * the target's fields and those references and may run only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View view7f090102;

  private View view7f090335;

  private View view7f0902a5;

  private View view7f090252;

  private View view7f090a71;

  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // a layout lacking one of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.title_right_txt, "field 'title_right_txt' and method 'clickCb'");
    target.title_right_txt = Utils.castView(view, R.id.title_right_txt, "field 'title_right_txt'", TextView.class);
    view7f090a71 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view to clickCb for dispatch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    target.user_id_value = Utils.findRequiredViewAsType(source, R.id.user_id_value, "field 'user_id_value'", TextView.class);
    target.gender_value = Utils.findRequiredViewAsType(source, R.id.gender_value, "field 'gender_value'", TextView.class);
    target.area_value = Utils.findRequiredViewAsType(source, R.id.area_value, "field 'area_value'", TextView.class);
    target.education_value = Utils.findRequiredViewAsType(source, R.id.education_value, "field 'education_value'", TextView.class);
    target.income_value = Utils.findRequiredViewAsType(source, R.id.income_value, "field 'income_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'clickCb'");
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "method 'clickCb'");
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_layout, "method 'clickCb'");
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_layout, "method 'clickCb'");
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_right_txt = null;
    target.user_id_value = null;
    target.gender_value = null;
    target.area_value = null;
    target.education_value = null;
    target.income_value = null;

    // Removing the listeners before dropping the references means the views no longer hold the
    // activity through clickCb.
    view7f090a71.setOnClickListener(null);
    view7f090a71 = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
  }
}
