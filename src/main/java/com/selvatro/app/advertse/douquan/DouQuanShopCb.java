/*
 * Receives DouQuanHttp.getUrlOkhttp's outcome: a parsed result or an error message.
 */
package com.selvatro.app.advertse.douquan;

public interface DouQuanShopCb {
    void onShopDataResult(RatesUrlResult bean);
    void onFailed(String msg);
}
