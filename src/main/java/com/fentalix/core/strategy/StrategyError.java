package com.fentalix.core.strategy;

/**
 * 某个广告平台执行失败的原因
 */
public class StrategyError {
    private final String providerType;
    private final int code;
    private final String message;

    public StrategyError(String providerType, int code, String message) {
        this.providerType = providerType;
        this.code = code;
        this.message = message;
    }

    public String getProviderType() {
        return providerType;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "StrategyError{providerType='" + providerType + "', code=" + code + ", message='" + message + "'}";
    }
}
