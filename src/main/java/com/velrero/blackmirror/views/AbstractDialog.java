/*
 * Gives subclasses a MessageDialog built with every constructor argument null or zero.
 */
package com.velrero.blackmirror.views;

public abstract class AbstractDialog extends MessageDialog {
    protected AbstractDialog() {
        super(null, null, 0, null, null, null, null, 0);
    }
}
