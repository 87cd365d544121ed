package com.velrero.blackmirror.common;

import com.google.android.material.tabs.e_2;
import com.google.android.material.tabs.h_2;

/**
 * All three tab callbacks have empty bodies, so subclasses override only the ones they need.
 */
public class OnTabSelectedListener implements e_2 {
    @Override
    public void onTabSelected(h_2 tab) {

    }

    @Override
    public void onTabUnselected(h_2 tab) {

    }

    @Override
    public void onTabReselected(h_2 tab) {

    }
}
