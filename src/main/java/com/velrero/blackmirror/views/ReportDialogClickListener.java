/*
 * Handles three kinds of clicks on ReportDialog by action code: 0 checks the tapped radio button
 * and unchecks all others, 1 closes the dialog, and any other code submits. Submit maps the first
 * checked button's ID to a reason string, dismisses the dialog, then passes the reason to
 * submitListener if one is set.
 */
package com.velrero.blackmirror.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class ReportDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ReportDialog dialog;

    public ReportDialogClickListener(ReportDialog reportDialog, int i) {
        this.action = i;
        this.dialog = reportDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ReportDialog reportDialog = this.dialog;
                // The clicked view must be a RadioButton held in reportDialog.buttons; otherwise
                // the identity check matches nothing and every button is unchecked.
                RadioButton radioButton = (RadioButton) view;
                for (CompoundButton compoundButton : reportDialog.buttons) {
                    compoundButton.setChecked(compoundButton == radioButton);
                }
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                ReportDialog reportDialog2 = this.dialog;
                // Stays null if no button is checked or the checked one has none of the six known
                // IDs; null is still passed to onSubmit.
                String str = null;
                // the first checked button decides the reason
                for (RadioButton radioButton2 : reportDialog2.buttons) {
                    if (radioButton2.isChecked()) {
                        int id = radioButton2.getId();
                        if (id == 2131363138) {
                            str = "spam";
                        } else if (id == 2131363136) {
                            str = "pornography";
                        } else if (id == 2131363134) {
                            str = "illegal";
                        } else if (id == 2131363133) {
                            str = "attack";
                        } else if (id == 2131363137) {
                            str = "privacy";
                        } else if (id == 2131363135) {
                            str = "other";
                        }
                        break;
                    }
                }
                reportDialog2.dismiss();
                if (reportDialog2.submitListener != null) {
                    reportDialog2.submitListener.onSubmit(str);
                    return;
                }
                return;
        }
    }
}
