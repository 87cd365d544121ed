/*
 * Reply callback passing the message notification bean and its row position.
 */
package com.velrero.blackmirror.adapter;

import com.velrero.blackmirror.bean.MessageNotifyBean;

public interface MessageNotifyAdapter$OnReplyClickListener {  void onReply(
			        MessageNotifyBean messageNotifyBean, int position);
}
