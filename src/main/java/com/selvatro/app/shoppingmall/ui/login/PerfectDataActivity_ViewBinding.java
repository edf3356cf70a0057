/*
 * Binds PerfectDataActivity's annotated fields to views in its layout and routes clicks on the
 * seven clickable views to clickCb. The constructor looks up each view by id, assigns the typed
 * fields, and keeps its own reference to every view that gets a listener. unbind later clears the
 * activity fields and those listeners in one pass. Binding has to happen after the layout is set,
 * because every lookup is required and fails when an id is absent.
 */
package com.selvatro.app.shoppingmall.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class PerfectDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private PerfectDataActivity target;

  /**
   * Held so unbind can remove the click listener; skip_bt and the three address rows have no field
   * in the activity, so these references are the only way back to them.
   */
  private View manLayoutView;

  private View femaleLayoutView;

  private View skipBtView;

  private View cityLayoutView;

  private View provinceLayoutView;

  private View townLayoutView;

  private View nextBtView;

  /**
   * Searches the whole window's decor view, so setContentView must already have run.
   */
  public PerfectDataActivity_ViewBinding(PerfectDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerfectDataActivity_ViewBinding(final PerfectDataActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and it appears in the error
    // thrown when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.man_layout, "field 'manLayout' and method 'clickCb'");
    target.manLayout = Utils.castView(view, R.id.man_layout, "field 'manLayout'", LinearLayout.class);
    manLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a fast double tap reaches clickCb
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.female_layout, "field 'femaleLayout' and method 'clickCb'");
    target.femaleLayout = Utils.castView(view, R.id.female_layout, "field 'femaleLayout'", LinearLayout.class);
    femaleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    target.manTv = Utils.findRequiredViewAsType(source, R.id.man_tv, "field 'manTv'", TextView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.female_tv, "field 'femaleTv'", TextView.class);
    target.primaryTx = Utils.findRequiredViewAsType(source, R.id.primary_title, "field 'primaryTx'", TextView.class);
    target.secondaryTx = Utils.findRequiredViewAsType(source, R.id.secondary_title, "field 'secondaryTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_bt, "field 'nextBt' and method 'clickCb'");
    target.nextBt = Utils.castView(view, R.id.next_bt, "field 'nextBt'", Button.class);
    nextBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    // skip_bt has a handler but no field, so only the listener and the local reference are set.
    view = Utils.findRequiredView(source, R.id.skip_bt, "method 'clickCb'");
    skipBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_layout, "method 'clickCb'");
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.province_layout, "method 'clickCb'");
    provinceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.town_layout, "method 'clickCb'");
    townLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectDataActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared; skip_bt and the address rows have
    // no fields to clear.
    target.manLayout = null;
    target.femaleLayout = null;
    target.manTv = null;
    target.femaleTv = null;
    target.primaryTx = null;
    target.secondaryTx = null;
    target.nextBt = null;

    // Removing each listener drops the inner classes' hold on target, so these views no longer
    // call into the activity.
    manLayoutView.setOnClickListener(null);
    manLayoutView = null;
    femaleLayoutView.setOnClickListener(null);
    femaleLayoutView = null;
    nextBtView.setOnClickListener(null);
    nextBtView = null;
    skipBtView.setOnClickListener(null);
    skipBtView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    provinceLayoutView.setOnClickListener(null);
    provinceLayoutView = null;
    townLayoutView.setOnClickListener(null);
    townLayoutView = null;
  }
}
