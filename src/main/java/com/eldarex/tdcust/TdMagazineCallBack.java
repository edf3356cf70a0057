/*
 * Callback pair that marks the start and the boolean outcome of an asynchronous operation.
 */
package com.eldarex.tdcust;

public interface TdMagazineCallBack {

    void onBegin();

    void onEnd(boolean result);

}
