/*
 * Listener for periodic tick notifications and a single completion notification from a countdown.
 */
package com.pelnefen.game.fcm.countdown;

public interface CountdownCallback {
    void onTick(long millisUntilFinish);
    void onFinish();
}
