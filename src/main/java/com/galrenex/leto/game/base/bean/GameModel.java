package com.galrenex.leto.game.base.bean;

/**
 * 小游戏：id、名称、图标地址
 */
public class GameModel {
    private String appId;
    private String name;
    private String icon;

    public GameModel(String appId, String name, String icon) {
        this.appId = appId;
        this.name = name;
        this.icon = icon;
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
