/*
 * Top-level ad configuration: global timeouts, a list of per-position ConfigItemBean entries, raw
 * sdk_info objects and a nested ConfigAdBean of request settings. The constructor sets every
 * field, replacing the initial values written on the declarations.
 */
package app.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {

    public long storage_time = 0;
    public long timeout = 3600;
    public long ad_adk_req_timeout = 800;
    public List<ConfigItemBean> list;

    public List<Object> sdk_info;
    public ConfigAdBean mConfigAdBean;


    public ConfigBean(long storage_time, long timeout,long ad_adk_req_timeout, List<ConfigItemBean> list, List<Object> sdk_info, ConfigAdBean mConfigAdBean) {
        this.storage_time = storage_time;
        this.timeout = timeout;
        this.ad_adk_req_timeout = ad_adk_req_timeout;
        this.list = list;
        this.sdk_info = sdk_info;
        this.mConfigAdBean = mConfigAdBean;
    }

    /**
     * Returns this object's ad_adk_req_timeout, which is kept apart from ConfigAdBean's
     * adAdkReqTimeout; nothing here keeps the two in step.
     */
    public long getAdAdkReqTimeout(){
        return ad_adk_req_timeout;
    }

    public ConfigAdBean getConfigAdBean(){
        return mConfigAdBean;
    }

    public List<ConfigItemBean> getList() {
        return list;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Includes the nested list and ConfigAdBean, so every item and network entry is expanded
     * through its own toString.
     */
    @Override
    public String toString() {
        return "ConfigBean{" +
                "storage_time=" + storage_time +
                ", timeout=" + timeout +
                ", ad_adk_req_timeout=" + ad_adk_req_timeout +
                ", list=" + list +
                ", sdk_info=" + sdk_info +
                ", mConfigAdBean=" + mConfigAdBean +
                '}';
    }
}
