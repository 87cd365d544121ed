/*
 * Handles clicks for the community screen. The mode fixed at construction picks the action. Mode 0
 * opens the region selection screen through the fragment's launcher, passing the stored region
 * code. Mode 1 calls the fragment's updateState. Any other mode opens the search screen.
 */
package com.velrero.blackmirror.fragment.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.ServerRegionManager;
import com.velrero.blackmirror.ui.SearchActivity;
import com.velrero.blackmirror.ui.ServerRegionSelectionActivity;

public final class CommunityClickListener implements View.OnClickListener {
    public final int mode;
    public final CommunityFragment fragment;

    public CommunityClickListener(CommunityFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommunityFragment f = fragment;
        // Several buttons share this class. Any mode other than 0 or 1 falls to the search branch,
        // which checks neither attachment nor connectivity.
        switch (mode) {
            case 0:
                // The intent is built and launched only while the fragment is attached to its
                // host.
                if (f.isAdded()) {
                    if (!NetworkMonitor.isOnline()) {
                        NetworkMonitor.toastIfOffline();
                    } else {
                        String currentCode =
                                ServerRegionManager.getStoredCode();
                        // An empty or missing stored code becomes "CN", so the selection screen
                        // always gets a non-empty code to preselect.
                        if (TextUtils.isEmpty(currentCode)) currentCode = "CN";
                        Intent intent = new Intent(f.getContext(),
                                ServerRegionSelectionActivity.class);
                        // RegionResultCallback's default branch reads a selected_region_code extra
                        // back from the result, next to a selected_region_name extra.
                        intent.putExtra("selected_region_code", currentCode);
                        f.settingsLauncher.launch(intent);
                    }
                }
                break;
            case 1:
                if (!NetworkMonitor.isOnline()) {
                    NetworkMonitor.toastIfOffline();
                } else {
                    f.updateState();
                }
                break;
            default: {
                Context context = f.getContext();
                Intent intent = new Intent(context, SearchActivity.class);
                // Search type 0 with an empty keyword starts the search screen without a query.
                intent.putExtra("searchType", 0);
                intent.putExtra("keyword", "");
                context.startActivity(intent);
                break;
            }
        }
    }
}
