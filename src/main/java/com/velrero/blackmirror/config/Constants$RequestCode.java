/*
 * Integer request codes, each distinct and running from 1001 to 1012 above REQUEST_CODE_BASE at
 * 1000. This lets a result handler tell which request returned.
 */
package com.velrero.blackmirror.config;

public interface Constants$RequestCode {
    int REQUEST_BREW_DATA_EDIT = 1010;
    int REQUEST_CODE_BASE = 1000;
    int REQUEST_CODE_COFFEE_BEAN_SELECT = 1005;
    int REQUEST_CODE_COMMON_SELECT = 1009;
    int REQUEST_CODE_FETCH_PHOTO = 1002;
    int REQUEST_CODE_FLAVOR_SELECT = 1004;
    int REQUEST_CODE_LOCATION_SETTINGS = 1008;
    int REQUEST_CODE_TAKE_PHOTO = 1001;
    int REQUEST_CODE_ZOOM_PHOTO = 1003;
    int REQUEST_CODE_ZOOM_PHOTO_WITH_DATA = 1012;
    int REQUEST_ENABLE_BT = 1006;
    int REQUEST_USER_BIND_ACCOUNT = 1011;
    int REQUEST_WIRELESS_CONNECTION = 1007;
}
