/*
 * Subclasses the JPush common service without adding any behaviour.
 */
package com.selvatro.app.thread_sdk.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
