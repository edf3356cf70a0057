/*
 * Fragment base that creates a fresh DialogBaseView each time its view is built, then hands layout
 * inflation to subclasses through onRealCreateView. The view is destroyed in onDestroyView, and
 * setShowProcessDialog forwards to it. baseView is null until the first l_onCreateView call.
 */
package com.selvatro.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvatro.app.base.rx.DialogBaseView;

public abstract class BaseRxSupportFragment extends BaseSupportFragment {
    public DialogBaseView baseView;


    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the subclass builds its layout, so onRealCreateView can already use
        // baseView.
        baseView = new DialogBaseView(getContext());
        return onRealCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Subclasses build their layout here instead of overriding l_onCreateView, which has to keep
     * creating baseView first.
     */
    public abstract View onRealCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseView.destroy();
    }

    public void setShowProcessDialog(boolean showProcessDialog) {
        baseView.setShowDialog(showProcessDialog);
    }
}
