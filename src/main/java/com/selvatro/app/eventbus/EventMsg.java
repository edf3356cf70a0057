package com.selvatro.app.eventbus;

/**
 * EventBus 消息：tag 区分事件，object 携带数据
 */
public class EventMsg {
    private String tag;
    private Object object;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
