/*
 * Long-press callback passing the message notification bean and its position.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.MessageNotifyBean;

public interface MessageNotifyAdapter$OnLongPressListener {  void onLongPress(
			        MessageNotifyBean messageNotifyBean, int position);
}
