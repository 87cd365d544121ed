/*
 * Supplies a pager that keeps fragment state with pages and optional titles, where the title list
 * is indexed the same way as the fragment list.
 */
package com.velrero.blackmirror.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrero.blackmirror.common.EmptyUtil;

import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public int getCount() {
        if (fragments != null)
            return fragments.size();
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title is shown only when one exists at that index. With three fragments and two
        // titles, position 2 falls back to the superclass, which returns null.
        if (EmptyUtil.isNotEmpty(titles) && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    protected MyFragmentStatePagerAdapter() {
        super(null);
    }
}
