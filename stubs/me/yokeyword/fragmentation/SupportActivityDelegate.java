// Fragmentation stand-in: does an ISupportActivity's fragment work (load roots, show/hide, start, pop, back) as
// transactions on the activity's support FragmentManager; fragments are tagged with their class name
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<Fragment> mRoots = Collections.newSetFromMap(new WeakHashMap<>());
    private FragmentAnimator mFragmentAnimator;
    private int mContainerId, mDefaultFragmentBackground;
    private boolean mFragmentClickable = true;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        mSupport = support;
        mActivity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    private static String tag(Fragment f) {
        return f.getClass().getName();
    }

    public void onCreate(Bundle savedInstanceState) {
        mFragmentAnimator = mSupport.onCreateFragmentAnimator();
        // started (non-root) fragments without a background get the default one
        fm().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (mDefaultFragmentBackground != 0 && f instanceof ISupportFragment && !mRoots.contains(f) && v.getBackground() == null) {
                    v.setBackgroundResource(mDefaultFragmentBackground);
                }
            }
        }, false);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // the library shows its debug stack view here; this stand-in has none
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** True (event consumed) while a fragment transaction of this delegate is still pending. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return !mFragmentClickable;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    /** No animation: the library's default animations are resources this stand-in does not have. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void onBackPressed() {
        mSupport.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }

    public void setDefaultFragmentBackground(int backgroundRes) {
        mDefaultFragmentBackground = backgroundRes;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        mContainerId = containerId;
        Fragment f = (Fragment) toFragment;
        mRoots.add(f);
        FragmentTransaction ft = begin(allowAnimation).add(containerId, f, tag(f));
        if (addToBackStack) ft.addToBackStack(tag(f));
        commit(ft);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mContainerId = containerId;
        FragmentTransaction ft = fm().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            mRoots.add(f);
            ft.add(containerId, f, tag(f));
            if (i != showPosition) ft.hide(f);
        }
        commit(ft);
    }

    /** Shows the fragment and hides every other fragment of its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = fm().beginTransaction().show(show);
        if (hideFragment != null) {
            ft.hide((Fragment) hideFragment);
        } else {
            for (Fragment f : fm().getFragments()) {
                if (f != show && f.getId() == show.getId()) ft.hide(f);
            }
        }
        commit(ft);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    /** Adds the fragment over the top one (hidden, kept on the back stack); SINGLETOP skips a top of the same class, SINGLETASK pops back to an existing one. */
    public void start(ISupportFragment toFragment, @ISupportFragment.LaunchMode int launchMode) {
        Fragment from = (Fragment) SupportHelper.getTopFragment(fm());
        if (launchMode == ISupportFragment.SINGLETOP && from != null && from.getClass() == toFragment.getClass()) return;
        if (launchMode == ISupportFragment.SINGLETASK && SupportHelper.findFragment(fm(), toFragment.getClass()) != null) {
            popTo(toFragment.getClass(), false);
            return;
        }
        Fragment to = (Fragment) toFragment;
        FragmentTransaction ft = begin(true).add(from != null ? from.getId() : mContainerId, to, tag(to));
        if (from != null) ft.hide(from);
        commit(ft.addToBackStack(tag(to)));
    }

    /** Starts the fragment; its result goes back to the current top through Fragment#onActivityResult of the target. */
    @SuppressWarnings("deprecation")
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment((Fragment) SupportHelper.getTopFragment(fm()), requestCode);
        start(toFragment);
    }

    public void startWithPop(ISupportFragment toFragment) {
        ISupportFragment top = SupportHelper.getTopFragment(fm());
        if (top == null) start(toFragment);
        else startWithPopTo(toFragment, top.getClass(), true);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        fm().popBackStackImmediate(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        start(toFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment to = (Fragment) toFragment;
        FragmentTransaction ft = begin(true).replace(mContainerId, to, tag(to));
        if (addToBackStack) ft.addToBackStack(tag(to));
        commit(ft);
    }

    public void pop() {
        fm().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /** popAnim: pops play the pop animations given when the fragments were started. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        fm().popBackStack(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPopTransactionRunnable != null) mHandler.post(afterPopTransactionRunnable);
    }

    private FragmentTransaction begin(boolean animate) {
        FragmentTransaction ft = fm().beginTransaction();
        FragmentAnimator a = mFragmentAnimator;
        if (animate && a != null) ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
        return ft;
    }

    private void commit(FragmentTransaction ft) {
        mFragmentClickable = false;
        ft.commitAllowingStateLoss();
        // runs after the FragmentManager executed the transaction posted just before
        mHandler.post(() -> mFragmentClickable = true);
    }
}
