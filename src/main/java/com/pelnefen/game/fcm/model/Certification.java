package com.pelnefen.game.fcm.model;

/**
 * 玩家填写的实名信息
 */
public class Certification {
    private String name;
    private String id_card;

    public Certification(String name, String idCard) {
        this.name = name;
        this.id_card = idCard;
    }

    public String getName() {
        return name;
    }

    public String getId_card() {
        return id_card;
    }
}
