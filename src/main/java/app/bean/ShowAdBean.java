/*
 * Mutable holder describing one ad to show: app ID, position ID, provider type, app name, sdk key,
 * and a flag for pushing other events. Each field has a plain getter and setter with no checks, so
 * any value, null included, is accepted and stored as given.
 */
package app.bean;

public class ShowAdBean {


    public String appId;
    public String postId;
    public String providerType;
    public String appName;
    public String sdk;
    public boolean pushOtherEvent;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPostId() {
        return postId;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getSdk() {
        return sdk;
    }

    public boolean isPushOtherEvent() {
        return pushOtherEvent;
    }

    /**
     * Labels pushOtherEvent as isPushOtherEvent, after its getter rather than the field name.
     */
    @Override
    public String toString() {
        return "ShowAdBean{" +
                "appId='" + appId + '\'' +
                ", postId='" + postId + '\'' +
                ", providerType='" + providerType + '\'' +
                ", appName='" + appName + '\'' +
                ", sdk='" + sdk + '\'' +
                ", isPushOtherEvent=" + pushOtherEvent +
                '}';
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * Read back through isPushOtherEvent; nothing in this class acts on the flag.
     */
    public void setPushOtherEvent(boolean pushOtherEvent) {
        this.pushOtherEvent = pushOtherEvent;
    }
}
