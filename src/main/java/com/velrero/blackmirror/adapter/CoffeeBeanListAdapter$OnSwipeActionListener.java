/*
 * Receives the two swipe actions, delete and move to history, each with position and item.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.CoffeeBeanItem;

public interface CoffeeBeanListAdapter$OnSwipeActionListener {  void onDelete(
			        int position , CoffeeBeanItem item);      void onMoveToHistory(
			        int position , CoffeeBeanItem item);
}
