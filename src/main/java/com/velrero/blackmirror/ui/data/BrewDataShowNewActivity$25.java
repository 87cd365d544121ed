/*
 * Receives the author profile requested for BrewDataShowNewActivity, stores it in authorUser and
 * binds it to the screen with bindAuthor.
 */
package com.velrero.blackmirror.ui.data;

import android.content.Context;

import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.views.ToastDialog2;

class BrewDataShowNewActivity$25 extends CallbackListener<BrewUserBean> {
    final BrewDataShowNewActivity this$0;
    final int authorId;

    public BrewDataShowNewActivity$25(final BrewDataShowNewActivity this$0, final Context context, final boolean b, final int authorId) {
        super(context, b);
        this.this$0 = this$0;
        this.authorId = authorId;
    }

    @Override
    public void onSuccess(final BrewUserBean data) {
        // A reply made for an earlier authorId is dropped, error message included, so a slow
        // response cannot overwrite a newer author.
        if (data != null && this.authorId == this.this$0.authorId) {
            if (data.isSuccess()) {
                // The returned profile must also carry the same id before it is stored.
                if (data.getId() == this.authorId) {
                    this.this$0.authorUser = data;
                    this.this$0.bindAuthor(data);
                }
            }
            else {
                ToastDialog2.showCurrentMessage(data.getMessage());
            }
        }
    }
}
