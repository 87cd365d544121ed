package com.velrero.blackmirror.fragment;

/** Receives the coordinates that LocationChangeListener takes from a platform location update. */
public interface OnLocationChangedListener {
    void onLocationChanged(double latitude, double longitude);
}
