/*
 * Thin wrapper over the default EventBus instance that guards registration against duplicates and
 * logs it, and forwards posting and sticky-event calls.
 */
package com.selvatro.app.eventbus;

import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        // Checking isRegistered first makes repeated register calls harmless, since EventBus
        // throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            LogUtils.i(subscriber + "注册EventBus");
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering a subscriber that is not registered is skipped instead of passed on.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            LogUtils.i(subscriber + "取消注册EventBus");
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发布事件
     */
    public static void post(EventMsg event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 发送粘性事件
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 移除制定的粘性事件
     */
    public static <T> void removeStickyEvent(Class<T> eventType) {
        // Looks up the current sticky event of exactly this type and removes that instance;
        // nothing happens if none is held.
        T event = EventBus.getDefault().getStickyEvent(eventType);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 移除所有粘性事件
     */
    public static void removeAllStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * 取消事件传递
     */
    public static void cancelEventDelivery(Object event) {
        // EventBus only allows cancelling from inside a subscriber method running on the posting
        // thread; it throws elsewhere.
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
