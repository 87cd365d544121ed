/*
 * Callback that receives the dialog and the entered name and description on save.
 */
package com.velrero.blackmirror.views;

import android.app.Dialog;

public interface CommonBottomCollectCreateModifyFolderDialog$OnSaveFolderClickListener {
        void onSave(Dialog dialog, String name, String desc);
    }
