/*
 * Abstract dialog base whose BaseDialog constructor receives a null context.
 */
package com.velrero.blackmirror.views;

public abstract class NoContextBaseDialog extends BaseDialog {
    protected NoContextBaseDialog() {
        super(null);
    }
}
