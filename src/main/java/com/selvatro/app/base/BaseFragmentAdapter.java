/*
 * Pager adapter over a caller-supplied fragment list: a page position is used directly as a list
 * index and the page count is the list size, so list order is page order.
 */
package com.selvatro.app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseSupportFragment> mFmList;

    public BaseFragmentAdapter(FragmentManager supportFragmentManager, List<BaseSupportFragment> list) {
        // With this behaviour only the visible page is resumed; off-screen pages stop at the
        // started state.
        super(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept by reference, not copied, so later changes to it show up in getItem and
        // getCount.
        mFmList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mFmList.get(position);
    }

    @Override
    public int getCount() {
        return mFmList.size();
    }
}
