package com.oppo.enterprise.manager;

/**
 * OPPO 企业 SDK 设备管理类的基类（StateManager 继承）
 */
public abstract class DeviceBaseManager {
}
