package com.selvatro.app.shoppingmall.ui.hp_qmpt.view;

import com.selvatro.app.base.view.BaseView;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.view.QmptView
 */
public interface QmptView  extends BaseView {
}
