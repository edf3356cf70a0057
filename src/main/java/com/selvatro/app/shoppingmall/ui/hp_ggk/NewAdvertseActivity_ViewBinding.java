/*
 * Butter Knife binding for NewAdvertseActivity: it looks up the tab indicator and the view pager
 * under the given root and assigns them to the activity's fields, and unbind sets both back to
 * null.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewAdvertseActivity_ViewBinding implements Unbinder {
  private NewAdvertseActivity target;

  /**
   * Uses the window's decor view as the root when no other view is given.
   */
  public NewAdvertseActivity_ViewBinding(NewAdvertseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAdvertseActivity_ViewBinding(NewAdvertseActivity target, View source) {
    this.target = target;

    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tab_indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewAdvertseActivity target = this.target;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_indicator = null;
    target.viewPager = null;
  }
}
