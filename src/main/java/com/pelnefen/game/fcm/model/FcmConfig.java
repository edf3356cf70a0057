package com.pelnefen.game.fcm.model;

import com.pelnefen.game.fcm.FcmTimeParser;

import java.util.Map;

/**
 * 防沉迷配置：可玩时段（HHmmss）、今天是否节假日、各提示文案（play_time、holiday_time、normal_time）
 */
public class FcmConfig {
    public String start_time;
    public String end_time;
    public int is_holiday;
    public Map<String, String> message;

    public int obtainStartTime() {
        return FcmTimeParser.parseTimeCode(start_time);
    }

    public int obtainEndTime() {
        return FcmTimeParser.parseTimeCode(end_time);
    }

    /**
     * 没有该类文案时为空串，调用方改用默认文案
     */
    public String obtainMessageByType(String type) {
        String msg = message == null ? null : message.get(type);
        return msg == null ? "" : msg;
    }
}
