/*
 * Assigns HpfRewardScoreView's package-visible view fields from a source layout, following
 * ButterKnife's generated-binding pattern. The constructor looks up each id, checking the type for
 * TextView and FrameLayout fields; ButterKnife's findRequired helpers throw when a required view
 * is missing, and the quoted field name is used in that error. unbind() nulls every field and may
 * run only once.
 */
package com.selvatro.app.shoppingmall.ui.hp_home.sub_view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvatro.app.R;

public class HpfRewardScoreView_ViewBinding implements Unbinder {
  private HpfRewardScoreView target;

  public HpfRewardScoreView_ViewBinding(HpfRewardScoreView target, View source) {
    this.target = target;

    target.addLedouTitle = Utils.findRequiredViewAsType(source, R.id.addLedouTitle, "field 'addLedouTitle'", TextView.class);
    target.addLedouValue = Utils.findRequiredViewAsType(source, R.id.addLedouValue, "field 'addLedouValue'", TextView.class);
    target.moreReward = Utils.findRequiredViewAsType(source, R.id.moreReward, "field 'moreReward'", TextView.class);
    target.justOk = Utils.findRequiredViewAsType(source, R.id.justOk, "field 'justOk'", TextView.class);
    target.adFeedLayout = Utils.findRequiredViewAsType(source, R.id.adFeedLayout, "field 'adFeedLayout'", FrameLayout.class);
    target.adFeedLayoutClose = Utils.findRequiredView(source, R.id.adFeedLayoutClose, "field 'adFeedLayoutClose'");
    target.adFeedLayout_ll = Utils.findRequiredView(source, R.id.adFeedLayout_ll, "field 'adFeedLayout_ll'");
  }

  @Override
  public void unbind() {
    HpfRewardScoreView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its fields, so any later unbind hits the check above.
    this.target = null;

    target.addLedouTitle = null;
    target.addLedouValue = null;
    target.moreReward = null;
    target.justOk = null;
    target.adFeedLayout = null;
    target.adFeedLayoutClose = null;
    target.adFeedLayout_ll = null;
  }
}
