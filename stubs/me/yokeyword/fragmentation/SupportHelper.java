// Fragmentation stand-in: finds ISupportFragments in a FragmentManager
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {

    /** The last added ISupportFragment, preferring one that is not hidden. */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        ISupportFragment top = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (!(f instanceof ISupportFragment)) continue;
            if (!f.isHidden()) return (ISupportFragment) f;
            if (top == null) top = (ISupportFragment) f;
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == fragmentClass) return (T) list.get(i);
        }
        return null;
    }
}
