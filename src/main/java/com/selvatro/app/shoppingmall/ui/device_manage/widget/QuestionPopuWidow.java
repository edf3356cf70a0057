/*
 * Popup window whose content is always the layout_device_manager_question layout. Its six
 * constructors mirror the base class's Context, Fragment and Dialog hosts, each with or without an
 * explicit width and height. Each one ends by setting that layout as the content.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selvatro.app.R;

import razerdp.basepopup.BasePopupWindow;

public class QuestionPopuWidow extends BasePopupWindow {


    public QuestionPopuWidow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public QuestionPopuWidow(Context context, int width, int height) {
        // Width and height go straight to the base popup; the content layout is the same as with
        // the default size.
        super(context, width, height);
        setContentView(onCreateContentView());
    }

    public QuestionPopuWidow(Fragment fragment) {
        super(fragment);
        setContentView(onCreateContentView());
    }

    public QuestionPopuWidow(Fragment fragment, int width, int height) {
        super(fragment, width, height);
        setContentView(onCreateContentView());
    }

    public QuestionPopuWidow(Dialog dialog) {
        super(dialog);
        setContentView(onCreateContentView());
    }

    public QuestionPopuWidow(Dialog dialog, int width, int height) {
        super(dialog, width, height);
        setContentView(onCreateContentView());
    }

    /**
     * BasePopup 3 no longer calls this; each constructor sets it as the content view.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_device_manager_question);
    }

}
