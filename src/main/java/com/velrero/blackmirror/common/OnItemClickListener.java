/*
 * Abstract click handler for views inside RecyclerView items; each callback receives the view, its
 * holder and the position.
 */
package com.velrero.blackmirror.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于item中view的点击事件
 */
public abstract class OnItemClickListener {

    public abstract void onItemClick(View v, RecyclerView.ViewHolder holder, int position);

    /**
     * Returns false unless a subclass overrides it to report the long click as handled.
     */
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position){
        return  false;
    }
}
