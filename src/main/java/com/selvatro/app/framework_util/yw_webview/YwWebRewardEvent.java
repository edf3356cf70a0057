/*
 * Immutable holder of a title and the isHaveCommonBtn flag, both fixed at construction and exposed
 * only through getters.
 */
package com.selvatro.app.framework_util.yw_webview;

public class YwWebRewardEvent {
    private String title;
    private  boolean isHaveCommonBtn;

    public YwWebRewardEvent(String title, boolean isHaveCommonBtn){
        this.title=title;
        this.isHaveCommonBtn=isHaveCommonBtn;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHaveCommonBtn() {
        return isHaveCommonBtn;
    }
}
