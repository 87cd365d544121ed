/*
 * Click callback passing the tapped bean item and its position.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.CoffeeBeanItem;

public interface CoffeeBeanListAdapter$OnItemClickListener {  void onItemClick(
			        CoffeeBeanItem item, int position);
}
