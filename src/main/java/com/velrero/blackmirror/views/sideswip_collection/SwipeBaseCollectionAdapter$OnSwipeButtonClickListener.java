/*
 * Declares the callbacks for tapping the add tile and for deleting the folder at a given adapter
 * position.
 */
package com.velrero.blackmirror.views.sideswip_collection;

public interface SwipeBaseCollectionAdapter$OnSwipeButtonClickListener {

    void onClickAdd();

    void onDeleteClick(int position);
}
