/*
 * Each bound row gets its own instance, holding its adapter, payload, position and kind. On a long
 * press, the kind decides how the adapter and payload are cast and which adapter's listener
 * receives them. The press is consumed in every case, even when no listener is set.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.ui.MessageNotificationListener;

import app.adapter.DelegateAdapter;

import java.io.Serializable;

/**
 * Long-press listener for list rows. Kinds 0 to 3 belong to the comment list, any other kind
 * to the message notification list.
 */
public final class ItemLongPressListener implements View.OnLongClickListener {

    public final int kind;

    public final DelegateAdapter owner;

    public final Serializable payload;

    public final int position;


    public ItemLongPressListener(DelegateAdapter owner, Serializable payload, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            default: {
                // The casts assume a MessageNotifyAdapter owner and a MessageNotifyBean payload;
                // any other pairing throws ClassCastException.
                MessageNotificationListener l = ((MessageNotifyAdapter) owner).replyListener;
                if (l != null) {
                    l.onLongPress((MessageNotifyBean) payload, position);
                }
                return true;
            }
            case 0:
            case 1:
            case 2:
            case 3: {
                // Kinds 0 to 3 require a CommentAdapter owner and a CommentBean payload, or the
                // casts throw.
                BrewCommentAdapter$OnCommentActionListener l =
                        ((CommentAdapter) owner).actionListener;
                if (l != null) {
                    l.onLongPress((CommentBean) payload, position);
                }
                return true;
            }
        }
    }
}
