/*
 * Wires a TimeSelectView to its layout: the constructor finds the title and the start and end time
 * text views in the source view, stores them in the target's fields, and sends debounced clicks on
 * both time views to the same onTimeClick method, which receives the tapped view so it can tell
 * them apart. unbind reverses this and can succeed only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class TimeSelectView_ViewBinding implements Unbinder {
  private TimeSelectView target;

  private View view915;

  private View view916;

  /**
   * Uses the target itself as the root view to search.
   */
  public TimeSelectView_ViewBinding(TimeSelectView target) {
    this(target, target);
  }

  public TimeSelectView_ViewBinding(final TimeSelectView target, View source) {
    this.target = target;

    View view;
    target.deliveryTitle = Utils.findRequiredViewAsType(source, R.id.delivery_title, "field 'deliveryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTimeTv' and method 'onTimeClick'");
    target.startTimeTv = Utils.castView(view, R.id.start_time, "field 'startTimeTv'", TextView.class);
    // Kept so that unbind can detach the click listener after the target's fields are cleared.
    view915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTimeTv' and method 'onTimeClick'");
    target.endTimeTv = Utils.castView(view, R.id.end_time, "field 'endTimeTv'", TextView.class);
    view916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectView target = this.target;
    // A second unbind ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveryTitle = null;
    target.startTimeTv = null;
    target.endTimeTv = null;

    view915.setOnClickListener(null);
    view915 = null;
    view916.setOnClickListener(null);
    view916 = null;
  }
}
