/*
 * On every check change, stores the check box state through SPUtils under the key
 * donot_remember_landscape_ratio_hint, using the context given at construction.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.widget.CompoundButton;

import com.velrero.blackmirror.common.SPUtils;

public final class LandscapeHintCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;

    public LandscapeHintCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = "donot_remember_landscape_ratio_hint";
        SPUtils.setBoolean(this.context, key, isChecked);
    }
}
