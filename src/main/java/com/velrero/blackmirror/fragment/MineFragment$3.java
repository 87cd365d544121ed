/*
 * An outside tap on the collection popup resets likesSortAsc to false. It redraws the sort icons
 * only while tab 2 is selected.
 */
package com.velrero.blackmirror.fragment;

import com.velrero.blackmirror.common.LeftPopupHelper;

import app.databinding.MineFragmentBinding;

/** Outside tap on the collection tab's favourite/folder popup: its arrows go back to normal. */
public final class MineFragment$3 implements LeftPopupHelper.onOutClickedListener {
    public final MineFragment fragment;

    public MineFragment$3(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOutClicked() {
        fragment.likesSortAsc = false;
        // The icon and its sticky copy get the same image so they stay alike. On other tabs, only
        // the flag is reset.
        if (fragment.selectedTab == 2) {
            ((MineFragmentBinding) fragment.binding).collectionSortIcon.setImageResource(2131231272);
            ((MineFragmentBinding) fragment.binding).stickyCollectionSortIcon.setImageResource(2131231272);
        }
    }
}
