/*
 * Turns a latitude and longitude into an administrative area and locality, or an ISO country code,
 * using the platform Geocoder and taking the first result only. Both methods return null when no
 * Geocoder is present, the context is null, no address is found or the lookup throws an
 * IOException.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ReverseGeocodingUtil {

    /**
     * A returned Location always holds non-null strings; a missing part is "".
     */
    public static class Location {
        public String province;
        public String city;

        public Location(String province, String city) {
            this.province = province;
            this.city = city;
        }
    }

    public static Location getAddressFromLocation(Context context, double latitude, double longitude) {
        // Geocoder.isPresent() is false on devices without a geocoding backend, so the method
        // skips the lookup and returns null.
        if (Geocoder.isPresent() && context != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String province = address.getAdminArea();
                    String city = address.getLocality();
                    // A missing admin area or locality becomes "", so a caller needs to check only
                    // the Location itself for null.
                    if (province == null) province = "";
                    if (city == null) city = "";
                    LogUtils.logd("ReverseGeocodingUtil", "Address: " + province + " " + city);
                    return new Location(province, city);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getCountryCode(Context context, double latitude, double longitude) {
        if (Geocoder.isPresent() && context != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    String countryCode = addresses.get(0).getCountryCode();
                    if (!TextUtils.isEmpty(countryCode)) {
                        // Surrounding whitespace is trimmed, and the code is upper-cased with
                        // Locale.ROOT so locale case rules cannot alter it, e.g. " us" becomes
                        // "US".
                        return countryCode.trim().toUpperCase(Locale.ROOT);
                    }
                }
            } catch (IOException e) {
                LogUtils.loge("ReverseGeocodingUtil", "getCountryCode failed: " + e.getMessage());
            }
        }
        return null;
    }
}
