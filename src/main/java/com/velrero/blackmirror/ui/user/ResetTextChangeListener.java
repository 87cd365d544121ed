/*
 * Copies each input's text into its owning fragment, with null or empty text stored as "". Id 0
 * goes to setAccount, id 1 to verifyCode and any other id to password. The code and password
 * branches then call refreshButtonState; the account branch does not call it here.
 */
package com.velrero.blackmirror.ui.user;

import android.text.TextUtils;

import com.velrero.blackmirror.views.ClearEditText;

/**
 * 统一处理三个输入框的文本变化
 */
public final class ResetTextChangeListener implements ClearEditText.OnTextChangedListener {

    public final int listenerId;
    public final BaseResetFragment owner;

    public ResetTextChangeListener(BaseResetFragment owner, int id) {
        this.owner = owner;
        this.listenerId = id;
    }

    @Override
    public final void onTextChanged(String text) {
        switch (listenerId) {
            case 0: // account
                // Refreshing the button is left to the subclass's setAccount.
                owner.setAccount(TextUtils.isEmpty(text) ? "" : text);
                break;
            case 1: // code
                owner.verifyCode = TextUtils.isEmpty(text) ? "" : text;
                owner.refreshButtonState();
                break;
            default: // password
                owner.password = TextUtils.isEmpty(text) ? "" : text;
                owner.refreshButtonState();
                break;
        }
    }
}
