/*
 * The main constructor builds the layout, loads the saved state of the don't-remind box and wires
 * its buttons. LandscapeHintCheckListener receives every change of the box, and both the tap zone
 * and the label flip it through CheckBoxToggleClickListener. Confirming goes through
 * GenericClickListener kind 6, which dismisses the dialog and then calls onOpen.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.SPUtils;

/**
 * 横屏比例提示对话框。
 * 支持“不再提醒”勾选并持久化，确认后回调 onOpen。
 */
public final class LandscapeRatioHintDialog extends BaseScaledDialog {

    public LandscapeRatioHintDialog(Context context, LandscapeDashboardHintDialog$OnOpenListener listener) {
        super(context, 0);
        // Touching outside does not close the dialog; it closes only through its buttons.
        setCanceledOnTouchOutside(false);
        View root = LayoutInflater.from(this.context).inflate(R.layout.dialog_landscape_ratio_hint, null);
        CheckBox dontRemind = root.findViewById(R.id.dontRemindCheck);
        // The box starts from the "donot_remember_landscape_ratio_hint" preference, false when it
        // has not been set yet.
        dontRemind.setChecked(SPUtils.getBoolean(context, "donot_remember_landscape_ratio_hint", false));
        dontRemind.setOnCheckedChangeListener(new LandscapeHintCheckListener(context));
        // Taps on the zone or the label call setChecked, so they also reach the checked-change
        // listener set above.
        root.findViewById(R.id.checkBoxZone).setOnClickListener(new CheckBoxToggleClickListener(dontRemind, 0));
        root.findViewById(R.id.checkBoxText).setOnClickListener(new CheckBoxToggleClickListener(dontRemind, 1));
        root.findViewById(R.id.cancelButton).setOnClickListener(new ActionClickListener(this, 8));
        root.findViewById(R.id.yesButton).setOnClickListener(new GenericClickListener(6, this, listener));
        setContentView(root);
        com.velrero.blackmirror.common.AppImePolicy.applyToViewTree(root);
    }

    /**
     * Creates only the scaled base dialog with the given theme; it inflates no layout and wires no
     * buttons.
     */
    public LandscapeRatioHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
