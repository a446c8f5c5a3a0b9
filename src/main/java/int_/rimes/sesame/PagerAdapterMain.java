/*
 * Backs the main ViewPager with two parallel lists. addFragment appends a fragment and its title
 * at the same index, and getItem, getCount and getPageTitle read them back by that index, so tab
 * order is insertion order.
 */
package int_.rimes.sesame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>PagerAdapterMain</b><br>
 * <i>The main tabs: fragments and their titles, in the order they are added</i>
 */

public class PagerAdapterMain extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public PagerAdapterMain(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists must grow together, because a position past either list makes getItem or
     * getPageTitle throw IndexOutOfBoundsException.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
