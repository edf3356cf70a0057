package com.fentalix.core;

/**
 * 单个广告平台的请求参数：该平台的广告位 id，其余取自聚合请求
 */
public class LocalAdParams {
    private final String postId;
    private final int adCount;
    private final int expressViewWidth;
    private final int expressViewHeight;

    public LocalAdParams(String postId, int adCount, AdParams params) {
        this.postId = postId;
        this.adCount = adCount;
        this.expressViewWidth = params.getExpressViewWidth();
        this.expressViewHeight = params.getExpressViewHeight();
    }

    public String getPostId() {
        return postId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public int getExpressViewHeight() {
        return expressViewHeight;
    }
}
