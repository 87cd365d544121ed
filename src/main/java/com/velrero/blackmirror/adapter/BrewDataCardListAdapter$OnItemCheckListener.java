/*
 * Single callback receiving a BrewDataBean and an int for a check event.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.BrewDataBean;

public interface BrewDataCardListAdapter$OnItemCheckListener {
    void onItemCheck(BrewDataBean brewDataBean, int i);
}
