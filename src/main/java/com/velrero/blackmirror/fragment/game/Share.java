/*
 * Share request parsed from the page's "Share" JSON; SharePlatform defaults to the enum's first
 * constant.
 */
package com.velrero.blackmirror.fragment.game;

class Share {
    public Share() {
        SharePlatform = SharePlatformEnum.QQ;
    }

    public SharePlatformEnum SharePlatform;
}
