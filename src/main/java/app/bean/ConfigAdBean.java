/*
 * Holds ad request settings: an overall timeout, an ad SDK request timeout, and report, developer
 * and proto URLs, all set once by the constructor and read through getters or the public fields.
 */
package app.bean;

public class ConfigAdBean {
    public long timeout;
    public long adAdkReqTimeout;//  广告SDK请求广告的超时时间
    public String reportUrl;
    public String developerUrl;

    /**
     * Each argument goes to the field of the same meaning; protoUrl is declared below the
     * constructor but is assigned here like the others.
     */
    public ConfigAdBean(long timeout,long adAdkReqTimeout,String reportUrl, String developerUrl, String protoUrl) {
        this.timeout = timeout;
        this.adAdkReqTimeout = adAdkReqTimeout;
        this.reportUrl = reportUrl;
        this.developerUrl = developerUrl;
        this.protoUrl = protoUrl;
    }

    public String protoUrl;

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public String getProtoUrl() {
        return protoUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * adAdkReqTimeout has no getter in this class and is read through its public field.
     */
    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "ConfigAdBean{" +
                "timeout=" + timeout +
                ", adAdkReqTimeout=" + adAdkReqTimeout +
                ", reportUrl='" + reportUrl + '\'' +
                ", developerUrl='" + developerUrl + '\'' +
                ", protoUrl='" + protoUrl + '\'' +
                '}';
    }
}
