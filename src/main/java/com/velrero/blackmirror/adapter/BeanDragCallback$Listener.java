/*
 * Callbacks for the start of a drag, each move, and its end.
 */
package com.velrero.blackmirror.adapter;

public interface BeanDragCallback$Listener {
    void onDragEnd();      void onDragStart();      void onItemMove(
			        int fromPosition , int toPosition);
}
