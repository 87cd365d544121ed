/*
 * Forwards each change of the agreement check box to OneShotLoginActivity's static handler,
 * passing the bound activity and the new checked state; the button itself is not passed on.
 */
package com.velrero.blackmirror.ui.user;

import android.widget.CompoundButton;

public final class OneShotLoginCheckListener implements
        CompoundButton.OnCheckedChangeListener {

    public final OneShotLoginActivity activity;
    public OneShotLoginCheckListener(OneShotLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OneShotLoginActivity.onAgreementCheckedChanged(this.activity, isChecked);
    }
}
