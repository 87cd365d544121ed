package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.View;

/**
 * Base for dialogs that handle their own clicks; the superclass receives the subclass's context.
 */
public abstract class BaseActionDialog extends BaseDialog implements View.OnClickListener {
    public static final int MODE_NONE = 0;

    protected BaseActionDialog(Context context) {
        super(context);
    }
}
