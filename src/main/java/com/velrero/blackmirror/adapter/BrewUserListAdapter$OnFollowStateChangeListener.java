/*
 * Single callback passing a BrewUserBean together with its list position.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.BrewUserBean;

public interface BrewUserListAdapter$OnFollowStateChangeListener {  void onFollowStateChange(
			        BrewUserBean brewUserBean, int position);
}
