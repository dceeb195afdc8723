/*
 * Supplies the pages of a tab pager. Positions 0, 1 and 2 get the first, second and third tab
 * fragments, all built with the same argument Bundle, from which each reads its own key.
 */
package app.center2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.center.view.TabOneFragment;
import app.center.view.TabThreeFragment;
import app.center.view.TabTwoFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    int count;
    Bundle args;

    public TabPagerAdapter(FragmentManager fragmentManager, int count, Bundle args) {
        super(fragmentManager);
        this.count = count;
        this.args = args;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions above 2 return null, so the count passed in must not exceed 3.
        if (position == 0) {
            return new TabOneFragment(args);
        } else if (position == 1) {
            return new TabTwoFragment(args);
        } else if (position == 2) {
            return new TabThreeFragment(args);
        }
        return null;
    }
}
