/*
 * Abstract base for device selection dialogs; it builds its MessageDialog with null or zero for
 * every argument.
 */
package com.velrero.blackmirror.views;

public abstract class CommonBottomDeviceSelectDialog extends MessageDialog {

    public static final int TYPE_DEFAULT = 0;

    protected CommonBottomDeviceSelectDialog() {
        super(null, null, 0, null, null, null, null, 0);
    }
}
