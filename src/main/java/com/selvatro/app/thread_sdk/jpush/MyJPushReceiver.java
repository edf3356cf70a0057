package com.selvatro.app.thread_sdk.jpush;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.selvatro.app.framework_util.app_jump.AppJumpUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.JsonUtil;
import com.selvatro.app.ui.img_click.WebDetailActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * jpush广播接受类
 */

public class MyJPushReceiver extends JPushMessageReceiver {
    /**
     * Every override calls super so the SDK default handling still runs. Only the opened, arrived
     * and connected callbacks add app behavior.
     */
    private final String TAG = "MyJPushReceiver";

    /**
     * 通知栏及通知中心信息
     *
     * @param context 上下文参数
     * @param message 服务端发送的推送消息体
     */
    @Override
    public Notification getNotification(Context context, NotificationMessage message) {
        // Returning the super result keeps the notification the SDK built, unchanged.
        MyLog.i(TAG, "jpush, getNotification var2 = " + message.toString());
        return super.getNotification(context, message);
    }

    /**
     * 透传消息
     *
     * @param context 上下文参数
     * @param message 透传消息体
     */
    @Override
    public void onMessage(Context context, CustomMessage message) {
        super.onMessage(context, message);
        MyLog.i(TAG, "jpush, onMessage var2 = " + message.toString());
    }

    /**
     * 通知打开 只有点击本地通知（SDK展示）才会进入此次回调
     *
     * @param context 上下文参数
     * @param message SDK 内部处理通知信息的类，这里面包含了通知的通知内容等，该类中定义的参数可以从 extra 中获取
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        MyLog.i(TAG, "jpush, onNotifyMessageOpened var2 = " + message.toString());
        // Opening any notification clears the launcher badge, even when it carries no cmd extra.
        ShortcutBadger.removeCount(context);
        // cmd is read from notificationExtras, and when it is absent or empty nothing beyond the
        // SDK default is opened.
        String cmd = new JsonUtil(message.notificationExtras).getString("cmd");
        if (StringUtil.isNotEmpty(cmd)) {
            // Any value starting with "http" goes here, https included. Every other value is
            // handed to AppJumpUtils as a target in another app.
            if (cmd.startsWith("http")) {//跳转到web
                WebDetailActivity.startThisAct(context, cmd, true);
            } else {//跳转到其他应用，
                AppJumpUtils.jumpToOtherApp(context, cmd);
            }
        }

        //注意此处的跳转必须使用FLAG_ACTIVITY_NEW_TASK标志
    }

    /**
     * 通知到达
     *
     * @param context 上下文参数
     * @param message SDK 内部处理通知信息的类，这里面包含了通知的通知内容等，该类中定义的参数可以从 extra 中获取
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        // Each arrival sets the badge to a fixed 6 rather than a running count, and opening a
        // notification clears it.
        ShortcutBadger.applyCount(context, 6);
        MyLog.i(TAG, "jpush, onNotifyMessageArrived var2 = " + message.toString());
    }

    /**
     * 通知未展示的回调
     *
     * @param context 上下文参数
     * @param message 通知内容载体
     */
    @Override
    public void onNotifyMessageUnShow(Context context, NotificationMessage message) {
        super.onNotifyMessageUnShow(context, message);
        MyLog.i(TAG, "jpush, onNotifyMessageUnShow var2 = " + message.toString());
    }


    /**
     * 当调用 JPushInterface.clearNotificationById(cx, id) 方法清除通知时会触发本回调
     *
     * @param context 上下文参数
     * @param message SDK 内部处理通知信息的类，这里面包含了通知的通知内容等，该类中定义的参数可以从 extra 中获取
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        MyLog.i(TAG, "jpush, onNotifyMessageDismiss var2 = " + message.toString());
    }

    /**
     * 注册 JPush 返回的 RegistrationID 通过该回调获取
     *
     * @param context        上下文参数
     * @param registrationId SDK 为每个设备都分配的一个唯一的注册 ID
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        MyLog.i(TAG, "jpush, onRegister var2 = " + registrationId);
    }


    /**
     * SDK 会出现连接状态变更,通过该回调获取变更状态
     *
     * @param context     上下文参数
     * @param isConnected 连接状态
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        MyLog.i(TAG, "jpush, onConnected var2 = " + isConnected);
        // This runs on every state change, including isConnected false, so the alias is set or
        // deleted again from the current token each time.
        MyJPushHolder.setAliasAndTags();
    }

    /**
     * 调用 JPush 提供的指令消息返回结果会在该回调方法中回传
     *
     * @param context 上下文参数
     * @param message 服务端推送下来的命令消息的响应
     */
    @Override
    public void onCommandResult(Context context, CmdMessage message) {
        super.onCommandResult(context, message);
        MyLog.i(TAG, "jpush, onCommandResult var2 = " + message.toString());
    }


    /**
     * 用户点击了通知栏按钮后 SDK 会调用此接口，开发者可以自己定义点击通知栏按钮后的动作
     *
     * @param context 上下文参数
     * @param intent  用户点击通知栏，其实是启动了一个 mPendingOpen intent 。在这里，应用可以定义下一步的动作，比如展示通知内容
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        MyLog.i(TAG, "jpush, onMultiActionClicked var2 = " + intent.toString());
    }

    /**
     * Tag 增删查改的时候会触发此回调
     *
     * @param context 上下文参数
     * @param message tag 的增删查改返回结果
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        super.onTagOperatorResult(context, message);
        MyLog.i(TAG, "jpush, onTagOperatorResult var2 = " + message.toString());
    }

    /**
     * 校验 Tag 时会触发此回调
     *
     * @param context 上下文参数
     * @param message tag 的校验返回结果
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        super.onCheckTagOperatorResult(context, message);
        MyLog.i(TAG, "jpush, onCheckTagOperatorResult var2 = " + message.toString());
    }


    /**
     * Alias 的增删查会触发此回调
     *
     * @param context 上下文参数
     * @param message alias 的增删查返回结果
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        super.onAliasOperatorResult(context, message);
        MyLog.i(TAG, "jpush, onAliasOperatorResult var2 = " + message.toString());
    }

    /**
     * 手机号的操作回调
     *
     * @param context 上下文参数
     * @param message 手机号操作的返回结果
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        super.onMobileNumberOperatorResult(context, message);
        MyLog.i(TAG, "jpush, onMobileNumberOperatorResult var2 = " + message.toString());
    }

    /**
     * 通知开关情况获取的回调
     *
     * @param context   上下文参数
     * @param isOn      通知是否开启
     * @param source    检查的类型
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        MyLog.i(TAG, "jpush, onNotificationSettingsCheck ");
    }

    /**
     * 判断是否展示通知
     *
     * @param context 上下文参数
     * @param message 通知内容载体
     */
    @Override
    public boolean isNeedShowNotification(Context context, NotificationMessage message, String str) {
        MyLog.i(TAG, "jpush, isNeedShowNotification var2 = " + message.toString());
        // The show decision is left entirely to the SDK default.
        return super.isNeedShowNotification(context, message, str);
    }


    /**
     * 将要应用消息的回调
     *
     * @param context
     * @param inAppMessage
     */
    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage inAppMessage) {
        super.onInAppMessageArrived(context, inAppMessage);
        MyLog.i(TAG, "jpush, onInAppMessageArrived var2 = " + inAppMessage.toString());
    }

    /**
     * 应用点击的回调
     *
     * @param context
     * @param inAppMessage
     */
    @Override
    public void onInAppMessageClick(Context context, NotificationMessage inAppMessage) {
        super.onInAppMessageClick(context, inAppMessage);
        MyLog.i(TAG, "jpush, onInAppMessageClick var2 = " + inAppMessage.toString());
    }

    /**
     * 应用被关闭时的回调
     *
     * @param context
     * @param inAppMessage
     */
    @Override
    public void onInAppMessageDismiss(Context context, NotificationMessage inAppMessage) {
        super.onInAppMessageDismiss(context, inAppMessage);
        MyLog.i(TAG, "jpush, onInAppMessageDismiss var2 = " + inAppMessage.toString());
    }

    /**
     * 应用内消息未展示的回调
     *
     * @param context      上下文参数
     * @param inAppMessage 应用内消息载体
     */
    @Override
    public void onInAppMessageUnShow(Context context, NotificationMessage inAppMessage) {
        super.onInAppMessageUnShow(context, inAppMessage);
        MyLog.i(TAG, "jpush, onInAppMessageUnShow var2 = " + inAppMessage.toString());
    }

    /**
     * 判断应用内消息展示
     *
     * @param context
     * @param inAppMessage
     * @param str
     * @return
     */
    @Override
    public boolean isNeedShowInAppMessage(Context context, NotificationMessage inAppMessage, String str) {
        MyLog.i(TAG, "jpush, isNeedShowInAppMessage var2 = " + inAppMessage.toString());
        return super.isNeedShowInAppMessage(context, inAppMessage, str);
    }

    /**
     * 是否显示插屏通知
     *
     * @param context
     * @param notificationMessage
     * @param str
     * @return
     */
    @Override
    public boolean onSspNotificationWillShow(Context context, NotificationMessage notificationMessage, String str) {
        MyLog.i(TAG, "jpush, onSspNotificationWillShow var2 = " + notificationMessage.toString());
        return super.onSspNotificationWillShow(context, notificationMessage, str);
    }

    /**
     * 拉取应用内消息结果
     *
     * @param context
     * @param message
     */
    @Override
    public void onPullInAppResult(Context context, JPushMessage message) {
        super.onPullInAppResult(context, message);
        MyLog.i(TAG, "jpush, onPullInAppResult var2 = " + message.toString());
    }

}
