/*
 * Adapts Android's LocationListener to OnLocationChangedListener by passing on only the latitude
 * and longitude of each Location update.
 */
package com.velrero.blackmirror.fragment;

import android.location.Location;
import android.location.LocationListener;

public final class LocationChangeListener implements LocationListener {
    public final OnLocationChangedListener listener;

    public LocationChangeListener(OnLocationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        OnLocationChangedListener listener = this.listener;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        listener.onLocationChanged(latitude, longitude);
    }
}
