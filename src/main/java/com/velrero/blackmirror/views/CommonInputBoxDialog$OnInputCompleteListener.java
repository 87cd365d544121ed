/*
 * Single-method callback that passes one string to its implementer.
 */
package com.velrero.blackmirror.views;

public interface CommonInputBoxDialog$OnInputCompleteListener {
    void onInput(String str);
}
