package com.fentalix.core;

/**
 * 聚合广告请求参数：广告位 id、请求条数、期望模板 view 的宽高（dp）
 */
public class AdParams {
    private String codeId;
    private int adCount = 1;
    private int expressViewWidth;
    private int expressViewHeight;

    public String getCodeId() {
        return codeId;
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

    public static class Builder {
        private final AdParams params = new AdParams();

        public Builder setCodeId(String codeId) {
            params.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            params.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            params.expressViewWidth = width;
            params.expressViewHeight = height;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
