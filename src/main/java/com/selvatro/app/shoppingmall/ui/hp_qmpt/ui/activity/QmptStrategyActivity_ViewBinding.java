/*
 * Looks up the three annotated views of QmptStrategyActivity by id, under the decor view when no
 * root is given, and nulls them on unbind.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

public class QmptStrategyActivity_ViewBinding implements Unbinder {
  private QmptStrategyActivity target;

  public QmptStrategyActivity_ViewBinding(QmptStrategyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QmptStrategyActivity_ViewBinding(QmptStrategyActivity target, View source) {
    this.target = target;

    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", CommonHeader.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", AppCompatImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
  }

  /**
   * Clears target before the fields, so a second unbind throws IllegalStateException instead of
   * running again.
   */
  @Override
  public void unbind() {
    QmptStrategyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeader = null;
    target.ivContent = null;
    target.ivBg = null;
  }
}
