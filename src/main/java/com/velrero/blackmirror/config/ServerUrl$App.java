/*
 * Builds the update-check endpoint by appending its path to ApiConfig.baseUrl, which must end with
 * a slash for the two to join.
 */
package com.velrero.blackmirror.config;

import com.velrero.blackmirror.config.ApiConfig;

public interface ServerUrl$App {
    String CheckUpdate = ApiConfig.baseUrl + "api/v4/app/version/check-update";
}
