/*
 * Hosts a ChannelFragment in the layout's ui_content container and shows or hides it as this
 * fragment is resumed or hidden. The view is inflated once and cached in mView. The child fragment
 * manager is taken in onActivityCreated and the child is added in the lazy-init callback, so the
 * show and hide transactions depend on both of these having run first.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.junion.ui.category.ChannelFragment;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;

public class JpushFeedFragment extends BaseSupportFragment {

    private View mView;
    @BindView(R.id.statusBar)
    View statusBar;

    private FragmentManager manager;
    private ChannelFragment channelFragment;

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated without a parent, and only on the first call; later calls return the cached
            // view, so ButterKnife binds once.
            mView = inflater.inflate(R.layout.fragment_jpush_feed, null, false);
            ButterKnife.bind(this, mView);
        }
        return mView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = getChildFragmentManager();
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {

        ChannelFragment channelFragment = new ChannelFragment();
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // of the change not being kept if that state is restored.
        manager.beginTransaction().add(R.id.ui_content, channelFragment).commitAllowingStateLoss();

        // Kept so that the resume and hide callbacks can show and hide this same instance.
        this.channelFragment = channelFragment;

    }

    @Override
    public void l_onResumeFragment() {
        // The status bar view is adjusted on every resume, before the child is shown.
        ImmersionBarUtils.changeStatusBarForce(getActivity(),statusBar,true);
        manager.beginTransaction().show(channelFragment).commitAllowingStateLoss();


    }

    @Override
    public void l_onHideFragment() {
        manager.beginTransaction().hide(channelFragment).commitAllowingStateLoss();
    }
}
