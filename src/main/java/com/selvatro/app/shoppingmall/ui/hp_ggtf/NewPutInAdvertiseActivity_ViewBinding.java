/*
 * Connects NewPutInAdvertiseActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It also attaches debounced click listeners that all
 * forward to the activity's single onViewClick handler. The views that get a listener are also
 * kept in this object's own fields, so unbind can detach them later. unbind clears the activity's
 * fields and these listeners and may succeed only once; a null target marks the object as already
 * unbound.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class NewPutInAdvertiseActivity_ViewBinding implements Unbinder {
  private NewPutInAdvertiseActivity target;

  private View chooseAgainView;

  private View locationDistanceView;

  private View locationLayoutView;

  private View importBtView;

  private View advertSelectImgView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public NewPutInAdvertiseActivity_ViewBinding(NewPutInAdvertiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPutInAdvertiseActivity_ViewBinding(final NewPutInAdvertiseActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is not found under source. The typed variants also
    // throw if the view is not of the given class, and the quoted description names the field in
    // that error.
    target.totalPriceEt = Utils.findRequiredViewAsType(source, R.id.total_price_et, "field 'totalPriceEt'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.advertLayout = Utils.findRequiredView(source, R.id.advert_layout, "field 'advertLayout'");
    target.dateTimeLayout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'dateTimeLayout'", TimeSelectView.class);
    target.hourMinTimeLayout = Utils.findRequiredViewAsType(source, R.id.hour_min_layout, "field 'hourMinTimeLayout'", TimeSelectView.class);
    target.totalShowCountTv = Utils.findRequiredViewAsType(source, R.id.advert_show_total_count, "field 'totalShowCountTv'", TextView.class);
    // One local is reused for every view that gets a click listener, so its value is copied into a
    // dedicated field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.choose_again, "field 'chooseAgainBt' and method 'onViewClick'");
    target.chooseAgainBt = Utils.castView(view, R.id.choose_again, "field 'chooseAgainBt'", Button.class);
    chooseAgainView = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // processed, so rapid taps do not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_distance_tv, "field 'locationDistanceTv' and method 'onViewClick'");
    target.locationDistanceTv = Utils.castView(view, R.id.location_distance_tv, "field 'locationDistanceTv'", TextView.class);
    locationDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // locationLayout is stored as a plain View, so no cast is performed.
    view = Utils.findRequiredView(source, R.id.location_layout, "field 'locationLayout' and method 'onViewClick'");
    target.locationLayout = view;
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.location_addr_title = Utils.findRequiredViewAsType(source, R.id.location_addr_title, "field 'location_addr_title'", TextView.class);
    // These two views are bound only for clicks and have no activity field, so onViewClick must
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.import_bt, "method 'onViewClick'");
    importBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advert_select_img, "method 'onViewClick'");
    advertSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewPutInAdvertiseActivity target = this.target;
    // A second call to unbind lands here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPriceEt = null;
    target.startTime = null;
    target.advertLayout = null;
    target.dateTimeLayout = null;
    target.hourMinTimeLayout = null;
    target.totalShowCountTv = null;
    target.chooseAgainBt = null;
    target.locationDistanceTv = null;
    target.locationLayout = null;
    target.location_addr_title = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    chooseAgainView.setOnClickListener(null);
    chooseAgainView = null;
    locationDistanceView.setOnClickListener(null);
    locationDistanceView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;
    importBtView.setOnClickListener(null);
    importBtView = null;
    advertSelectImgView.setOnClickListener(null);
    advertSelectImgView = null;
  }
}
