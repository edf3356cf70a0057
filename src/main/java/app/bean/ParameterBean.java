package app.bean;

import java.io.Serializable;

/**
 * 反射创建平台包装类时用的参数：该平台的 appId 和广告位 id
 */
public class ParameterBean implements Serializable {
    public String appId;
    public String postId;

    public ParameterBean(String appId, String postId) {
        this.appId = appId;
        this.postId = postId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPostId() {
        return postId;
    }

    @Override
    public String toString() {
        return "ParameterBean{appId='" + appId + "', postId='" + postId + "'}";
    }
}
