/*
 * Pairs an IShowAdStrategy with a count and a list of ShowAdBean entries to show; all three are
 * public fields with plain accessors.
 */
package app.bean;

import com.fentalix.core.strategy.IShowAdStrategy;

import java.util.List;

public class ShowAdConfig {

    //    当前广告平台的策略
    public IShowAdStrategy strategy;

    public int count;

    public void setCount(int count) {
        this.count = count;
    }

    public IShowAdStrategy getStrategy() {
        return strategy;
    }

    public int getCount() {
        return count;
    }

    public List<ShowAdBean> showAdBeans;


    public List<ShowAdBean> getShowAdBeans() {
        return showAdBeans;
    }

    /**
     * Stores the list reference as given, so later changes made by the caller show through
     * getShowAdBeans.
     */
    public void setShowAdBeans(List<ShowAdBean> showAdBeans) {
        this.showAdBeans = showAdBeans;
    }

    public void setStrategy(IShowAdStrategy mShowAdStrategy) {
        this.strategy = mShowAdStrategy;
    }
}
