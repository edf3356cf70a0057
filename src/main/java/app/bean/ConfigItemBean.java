/*
 * Configuration for one ad position: its ID, sort type and mode, the networks to try, and extra
 * string parameters. getNetwork orders the networks by AdBean.order unless sorted is true.
 */
package app.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ConfigItemBean implements Serializable {
    //  广告位ID
    public String posid;
    //  排序类型
    public int sort_type;
    public SortMode sortMode;
    //  为false时，每次获取network都会按order排序
    public boolean sorted;
    //  广告平台信息
    public List<AdBean> network;

    /**
     * Sorts the stored list in place with AdBean.compareTo, so the list handed to the constructor
     * is reordered too. Nothing here sets sorted, so while it is false every call sorts again. A
     * null network list makes Collections.sort throw NullPointerException.
     */
    public List<AdBean> getNetwork() {
        if (!sorted) {
            Collections.sort(network);
        }
        return network;
    }

    public List<String> sort_parameter;
    public List<String> extras;


    public List<String> getExtras() {
        return extras;
    }

    public String getPosid() {
        return posid;
    }

    public int getSortType() {
        return sort_type;
    }

    /**
     * True only for a non-null sortMode whose value is 1; a null sortMode or any other value gives
     * false.
     */
    public boolean isDefaultSort() {
        return sortMode != null && sortMode.getValue() == 1;
    }

    public ConfigItemBean(String posid, int sort_type, SortMode sortMode, List<AdBean> network, List<String> sort_parameter, List<String> extras) {
        this.posid = posid;
        this.sort_type = sort_type;
        this.sortMode = sortMode;
        this.network = network;
        this.sort_parameter = sort_parameter;
        this.extras = extras;
    }

    /**
     * sortMode, sorted and extras are left out of the string.
     */
    @Override
    public String toString() {
        return "ConfigItemBean{" +
                "posid='" + posid + '\'' +
                ", sort_type=" + sort_type +
                ", network=" + network +
                ", sort_parameter=" + sort_parameter +
                '}';
    }
}
