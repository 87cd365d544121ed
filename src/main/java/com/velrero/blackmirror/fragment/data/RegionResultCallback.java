/*
 * Handles three kinds of result for the community screen: the end of automatic region detection, a
 * location permission request (mode 1), and the region selection screen's result (any other mode).
 * If either location permission is granted, detection starts with a new instance in mode 0, whose
 * onResult calls onRegionChecked. If both are denied, onRegionChecked is called directly. A
 * selection result saves the region code and name, sends the code to the server, and then shows
 * content and tabs once a region is stored.
 */
package com.velrero.blackmirror.fragment.data;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velrero.blackmirror.common.ServerRegionAutoDetector;
import com.velrero.blackmirror.common.ServerRegionManager;

import java.util.Map;

public final class RegionResultCallback implements ServerRegionAutoDetector.Callback, ActivityResultCallback {
    public final CommunityFragment fragment;
    public final int mode;

    public RegionResultCallback(CommunityFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean detected) {
        fragment.onRegionChecked();
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (mode) {
            case 1: {
                // Here obj maps each permission name to whether it was granted. Either location
                // permission is enough to start detection.
                Map<String, Boolean> results = (Map) obj;
                CommunityFragment f = fragment;
                if (Boolean.TRUE.equals(results.get(
                        "android.permission.ACCESS_FINE_LOCATION"))
                        || Boolean.TRUE.equals(results.get(
                        "android.permission.ACCESS_COARSE_LOCATION"))) {
                    // requireContext needs an attached fragment. If the fragment is detached,
                    // nothing happens here, and onRegionChecked is not called either.
                    if (f.isAdded()) {
                        f.showLoadingDialog();
                        ServerRegionAutoDetector.detectAndSave(
                                f.requireContext(), new RegionResultCallback(f, 0));
                    }
                } else {
                    f.onRegionChecked();
                }
                break;
            }
            default: {
                ActivityResult r = (ActivityResult) obj;
                CommunityFragment f = fragment;
                // -1 is Activity.RESULT_OK. A cancelled result, or one without data, leaves the
                // stored region unchanged.
                if (r.getResultCode() == -1 && r.getData() != null) {
                    String regionCode =
                            r.getData().getStringExtra("selected_region_code");
                    String regionName =
                            r.getData().getStringExtra("selected_region_name");
                    ServerRegionManager.saveRegion(regionCode, regionName);
                    ServerRegionManager.updateRegionToServer(f.getContext(),
                            regionCode);
                    // Content and tabs are set up only when a region is stored after saving.
                    if (ServerRegionManager.hasStoredRegion()) {
                        f.showContent();
                        f.setupTabs();
                    }
                }
                break;
            }
        }
    }
}
