/*
 * Describes one ad network entry: a display name, a real name, an sdk key, a sort order and its
 * ParameterBean. Instances sort ascending by order.
 */
package app.bean;

import java.io.Serializable;

public class AdBean implements Serializable, Comparable<AdBean> {
    //  adn名称
    public String name;
    // adn真实名称
    public String nt_name;
    //  sdk名称
    public String sdk;
    //  序号
    public int order;
    //  reflect参数配置
    public ParameterBean parameterBean;

    public ParameterBean getParameterBean() {
        return parameterBean;
    }

    public String getSdk() {
        return sdk;
    }

    /**
     * Returns nt_name, the real network name, not the name field.
     */
    public String getName() {
        return nt_name;
    }

    public AdBean(String name, String nt_name, String sdk, int order, ParameterBean parameterBean) {
        this.name = name;
        this.nt_name = nt_name;
        this.sdk = sdk;
        this.order = order;
        this.parameterBean = parameterBean;
    }

    @Override
    public String toString() {
        return "AdBean{" +
                "name='" + name + '\'' +
                ", nt_name='" + nt_name + '\'' +
                ", sdk='" + sdk + '\'' +
                ", order=" + order +
                ", parameterBean=" + parameterBean +
                '}';
    }

    @Override
    public int compareTo(AdBean bean) {
        if (bean == null) {
            return -1;
        }
        return order - bean.order;
    }
}
