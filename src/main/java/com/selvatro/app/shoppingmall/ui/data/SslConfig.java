/*
 * Holds one compile-time string constant, which Java inlines into every class that reads it.
 */
package com.selvatro.app.shoppingmall.ui.data;

public class SslConfig {
    /**
     * ssl验证账号
     */
    public static final  String TEST_ACCOUNT = "10000000000";
}
