/*
 * Connects the activity's four view fields to views found by id under a source view, and clears
 * them on unbind. If any id is missing or has the wrong type, the lookup fails while binding.
 */
package com.selvatro.app.shoppingmall.widget.image_pick;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.image_pick.clip2.ClipImageView;

public class MultiplePictureChooseActicity_ViewBinding implements Unbinder {
  private MultiplePictureChooseActicity target;

  public MultiplePictureChooseActicity_ViewBinding(MultiplePictureChooseActicity target) {
    // With no source given, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MultiplePictureChooseActicity_ViewBinding(MultiplePictureChooseActicity target,
      View source) {
    this.target = target;

    target.choose_pic_list = Utils.findRequiredViewAsType(source, R.id.choose_pic_list, "field 'choose_pic_list'", GridView.class);
    target.clip_image = Utils.findRequiredViewAsType(source, R.id.clip_image, "field 'clip_image'", ClipImageView.class);
    target.clipCancel = Utils.findRequiredView(source, R.id.clipCancel, "field 'clipCancel'");
    target.clipConfirm = Utils.findRequiredView(source, R.id.clipConfirm, "field 'clipConfirm'");
  }

  @Override
  public void unbind() {
    MultiplePictureChooseActicity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choose_pic_list = null;
    target.clip_image = null;
    target.clipCancel = null;
    target.clipConfirm = null;
  }
}
