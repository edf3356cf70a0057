/*
 * Binds JpushTestActivity's video player, three text views and author image from its layout, and
 * sends clicks on three views to its onClickView. The two-argument constructor does every lookup
 * and attaches the listeners. Each clicked view is kept in a field so that unbind can detach its
 * listener. unbind clears the same fields in the same groups, and it may run only once, because a
 * second call throws.
 */
package com.selvatro.app.shoppingmall.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.ui.image_show.RoundImageView;

public class JpushTestActivity_ViewBinding implements Unbinder {
  private JpushTestActivity target;

  private View viewLeftButton;

  private View viewTvGetData;

  private View viewTvGetVedio;

  public JpushTestActivity_ViewBinding(JpushTestActivity target) {
    // The search starts at the decor view, so it covers the whole window. The activity's content
    // view must already be set, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public JpushTestActivity_ViewBinding(final JpushTestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another class. The quoted
    // text names the field or method in that error message.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'videoPlayer'", VideoView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
    target.ivAuthor = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'ivAuthor'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClickView'");
    viewLeftButton = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame. The ignore
    // flag is shared by all such listeners, so a second click on any of these three views in the
    // same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_data, "method 'onClickView'");
    viewTvGetData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_vedio, "method 'onClickView'");
    viewTvGetVedio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JpushTestActivity target = this.target;
    // Reading target and then nulling it first makes a repeated unbind fail at once instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvResource = null;
    target.ivAuthor = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so a view
    // that outlives it no longer holds it.
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewTvGetData.setOnClickListener(null);
    viewTvGetData = null;
    viewTvGetVedio.setOnClickListener(null);
    viewTvGetVedio = null;
  }
}
