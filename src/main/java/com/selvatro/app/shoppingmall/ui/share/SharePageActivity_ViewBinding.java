/*
 * Assigns SharePageActivity's @BindView fields and its @OnClick handler to views found under a
 * given root, and undoes that wiring on unbind. Each of the four clickable views gets a
 * DebouncingOnClickListener that forwards to clickCb, and the views are kept in fields so unbind
 * can detach their listeners. ButterKnife.bind in onCreate locates this class by the target's
 * class name plus _ViewBinding and passes the inflated root as source.
 */
package com.selvatro.app.shoppingmall.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class SharePageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; null means the bindings are already cleared.
   */
  private SharePageActivity target;

  private View shareBackView;

  private View linWechatView;

  private View linFriendView;

  private View linSaveView;

  public SharePageActivity_ViewBinding(SharePageActivity target) {
    // Uses the window's decor view as the root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  public SharePageActivity_ViewBinding(final SharePageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'ivQrCode'", ImageView.class);
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_contain, "field 'linContainer'", LinearLayout.class);
    View view;
    // Kept in a field because unbind must remove this listener.
    view = Utils.findRequiredView(source, R.id.share_back, "method 'clickCb'");
    shareBackView = view;
    // The debouncing listener lets a rapid double tap reach clickCb once, so a share is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wechat, "method 'clickCb'");
    linWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_friend, "method 'clickCb'");
    linFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_save, "method 'clickCb'");
    linSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCb(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharePageActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;
    target.linContainer = null;

    // Removing the listeners drops the views' references to the activity before the fields are
    // cleared.
    shareBackView.setOnClickListener(null);
    shareBackView = null;
    linWechatView.setOnClickListener(null);
    linWechatView = null;
    linFriendView.setOnClickListener(null);
    linFriendView = null;
    linSaveView.setOnClickListener(null);
    linSaveView = null;
  }
}
