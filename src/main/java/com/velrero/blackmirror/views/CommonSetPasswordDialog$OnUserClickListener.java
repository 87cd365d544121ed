/*
 * Single-method callback, onClickOk, that passes one string to its implementer.
 */
package com.velrero.blackmirror.views;

public interface CommonSetPasswordDialog$OnUserClickListener {
    void onClickOk(String str);
}
