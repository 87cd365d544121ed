/*
 * Single callback receiving the region bean that was picked.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.ServerRegionBean;

public interface ServerRegionAdapter$OnRegionSelectListener {
    void onRegionSelect(ServerRegionBean serverRegionBean);
}
