/*
 * String keys telling a request whether it is an initial load, a load-more or a refresh.
 */
package com.selvatro.app.constants;

public class HttpType {
    /**
     * 初始化网络请求
     */
    public static final String HTTP_INIT = "httpInit";

    public static final String HTTP_LOAD_MORE = "httpLoadMore";

    public static final String HTTP_REFRESH = "httpRefresh";
}
