/*
 * Declares the screen states a view can be asked to show, each with an empty default body, so
 * implementers override only the states they actually render.
 */
package com.selvatro.app.base.view;

//***视图基类
public interface BaseView {
    default void showLoading() {
    }

    default void showContent() {
    }

    default void showError(String msg) {
    }

    default void showErrorDialog(String msg) {
    }

    default void showNoData() {
    }

    default void showNoNet() {
    }

    default void showNotRegiestAsert() {
    }

    default void showLoadingDialog(String msg) {
    }

    default void dismissLoadingDialog() {
    }

    default void destroy() {
    }
}
