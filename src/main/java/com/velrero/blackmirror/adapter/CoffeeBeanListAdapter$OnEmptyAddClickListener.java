/*
 * Fired when the empty placeholder's add button is tapped.
 */
package com.velrero.blackmirror.adapter;

public interface CoffeeBeanListAdapter$OnEmptyAddClickListener { void onEmptyAddClick();
}
