/*
 * Single click callback receiving the clicked view, its BrewDataBean and an int.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.BrewDataBean;

public interface BrewDataCardListAdapter$OnItemClickListener {
    void onItemClick(View view, BrewDataBean brewDataBean, int i);
}
