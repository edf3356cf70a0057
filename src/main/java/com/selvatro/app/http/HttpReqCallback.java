/*
 * Callback for an HTTP request: the response string, an error notice, or a reload-button click.
 */
package com.selvatro.app.http;

public interface HttpReqCallback {
    void onResponse(String result);

    void onErrorResponse();

    void onReLoadBtnClick();
}
