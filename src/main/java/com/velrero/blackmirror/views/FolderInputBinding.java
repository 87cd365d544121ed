package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** View binding of InputDialog's folder form: the description field and the name field. */
public final class FolderInputBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final EditText descriptionEdit;
    public final EditText nameEdit;

    public FolderInputBinding(LinearLayout root, EditText descriptionEdit, EditText nameEdit) {
        this.root = root;
        this.descriptionEdit = descriptionEdit;
        this.nameEdit = nameEdit;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
