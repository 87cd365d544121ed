/*
 * Notified after a drag ends and the adapter's id order is rebuilt.
 */
package com.velrero.blackmirror.adapter;

public interface CoffeeBeanListAdapter$OnDragEndListener { void onDragEnd();
}
