/*
 * Binds DeviceManageActivity's four view fields to the views with the matching ids and clears them
 * on unbind. Without an explicit root, the lookups run against the window's decor view.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.device_manage.widget.UserAndDeviceInfoView;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class DeviceManageActivity_ViewBinding implements Unbinder {
  private DeviceManageActivity target;

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceManageActivity_ViewBinding(DeviceManageActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different type, so the
    // activity's layout must contain all four ids with these types.
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CommonHeader.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayoutCompat.class);
    target.userAndDeviceInfoView = Utils.findRequiredViewAsType(source, R.id.user_and_device_info_view, "field 'userAndDeviceInfoView'", UserAndDeviceInfoView.class);
    target.fragmentMyDevice = Utils.findRequiredViewAsType(source, R.id.fragment_my_device, "field 'fragmentMyDevice'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManageActivity target = this.target;
    // Guards against unbinding twice; the saved local copy is used to null the fields after
    // this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutHeader = null;
    target.layoutContainer = null;
    target.userAndDeviceInfoView = null;
    target.fragmentMyDevice = null;
  }
}
