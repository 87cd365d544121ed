/*
 * Click handler for EspressoModeHelpDialog buttons. It saves true under "skip" when the checkbox
 * is ticked, then dismisses the dialog. Both branches run the same steps, so the action code does
 * not change the result.
 */
package com.velrero.blackmirror.views;

public final class SkipCheckClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final EspressoModeHelpDialog dialog;

    public SkipCheckClickListener(EspressoModeHelpDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (action) {
            case 0:
                EspressoModeHelpDialog dialog = this.dialog;
                if (dialog.getSkipCheckBox().isChecked()) {
                    // apply() writes the preference asynchronously, so the dismiss that follows
                    // does not wait on storage.
                    dialog.getPrefs().edit().putBoolean("skip", true).apply();
                }
                dialog.dismiss();
                return;
            default:
                EspressoModeHelpDialog dialog2 = this.dialog;
                if (dialog2.getSkipCheckBox().isChecked()) {
                    dialog2.getPrefs().edit().putBoolean("skip", true).apply();
                }
                dialog2.dismiss();
        }
    }
}
