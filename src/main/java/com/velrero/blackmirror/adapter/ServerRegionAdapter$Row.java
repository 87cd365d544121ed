/*
 * Header rows carry only a section, region rows carry both, and the pinned row carries only a
 * region.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.ServerRegionBean;

class ServerRegionAdapter$Row {
    final String section;
    final ServerRegionBean region;

    public ServerRegionAdapter$Row(String str, ServerRegionBean serverRegionBean) {
        this.section = str;
        this.region = serverRegionBean;
    }
}
