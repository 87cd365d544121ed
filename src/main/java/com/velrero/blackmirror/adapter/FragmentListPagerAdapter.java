/*
 * Serves pages from a replaceable fragment list: setList swaps the list and notifies the pager,
 * and a null list counts as zero pages.
 */
package com.velrero.blackmirror.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    @Override
    public int getCount() {
        List<Fragment> list = this.fragments;
        return list != null ? list.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // No checks here; the pager only asks for positions below getCount, which is 0 for a null
        // list.
        return this.fragments.get(i);
    }

    public void setList(List<Fragment> list) {
        this.fragments = list;
        notifyDataSetChanged();
    }

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
