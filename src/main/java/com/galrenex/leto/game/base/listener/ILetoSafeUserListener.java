/*
 * Callback for a request: an int result on success, a flag and message on failure.
 */
package com.galrenex.leto.game.base.listener;

public interface ILetoSafeUserListener {
    /**
     * Retrieve success.
     */
    void onSuccess(int result);

    /**
     * request fail
     */
    void onFail(String flag, String message);
}
