/*
 * When an EspressoModeHelpDialog is cancelled, stores true under "skip" in its preferences if the
 * skip checkbox is ticked. Cancelling then records the choice as the buttons do.
 */
package com.velrero.blackmirror.views;

public final class SkipCheckCancelListener implements android.content.DialogInterface.OnCancelListener {
    public final EspressoModeHelpDialog dialog;

    public SkipCheckCancelListener(EspressoModeHelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(android.content.DialogInterface dialog) {
        EspressoModeHelpDialog weightDialog = this.dialog;
        if (weightDialog.getSkipCheckBox().isChecked()) {
            weightDialog.getPrefs().edit().putBoolean("skip", true).apply();
        }
    }
}
