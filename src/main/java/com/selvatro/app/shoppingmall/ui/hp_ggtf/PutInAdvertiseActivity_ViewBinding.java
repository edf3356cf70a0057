/*
 * Binds PutInAdvertiseActivity's indicator, title image, view pager and create button from its
 * layout. Debounced clicks on the create button are routed to the activity's onClick. unbind nulls
 * those activity fields and detaches the listener; a second call throws because target is already
 * null.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PutInAdvertiseActivity_ViewBinding implements Unbinder {
  private PutInAdvertiseActivity target;

  private View createAdvertseView;

  public PutInAdvertiseActivity_ViewBinding(PutInAdvertiseActivity target) {
    // Searches from the window decor view, so setContentView must already have run, as it does in
    // the activity's onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PutInAdvertiseActivity_ViewBinding(final PutInAdvertiseActivity target, View source) {
    this.target = target;

    target.tabMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabMagicIndicator'", MagicIndicator.class);
    target.titleImg = Utils.findRequiredViewAsType(source, R.id.title_img, "field 'titleImg'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // One lookup serves both the button field and the click listener, and the view is kept in
    // createAdvertseView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.create_advertse, "field 'createAdvertseBt' and method 'onClick'");
    target.createAdvertseBt = Utils.castView(view, R.id.create_advertse, "field 'createAdvertseBt'", Button.class);
    createAdvertseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PutInAdvertiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMagicIndicator = null;
    target.titleImg = null;
    target.viewPager = null;
    target.createAdvertseBt = null;

    createAdvertseView.setOnClickListener(null);
    createAdvertseView = null;
  }
}
