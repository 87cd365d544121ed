/*
 * Builds a bottom dialog that can be closed by tapping outside and shows a tag line, a device
 * title with an icon, and a value with its unit, then wires three click targets to helper
 * listeners that receive this dialog. The public tags and value fields hold the current choice:
 * TagsTextUpdater, InputConfirmListener and TemperatureInsetsListener rewrite them after a pick,
 * so read the current state from these fields, not from the constructor arguments.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.widget.TextView;

import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.db.PresetBean;

import java.util.List;

public final class BottomDeviceSelectDialog extends MessageDialog {
    public final CommonBottomDeviceSelectSetValueDialog$OnSelectDeviceListener deviceSelectListener;
    public final PresetBean preset;
    public String tags;
    public String unit;
    public String value;
    public final TextView valueView;

    public BottomDeviceSelectDialog(Context context, final List deviceList, final String deviceId, String currentTags, String tagsTitle, String deviceTitle, int iconRes, final String value, final String unit, String note, String doneButtonText, CommonBottomDeviceSelectSetValueDialog$OnSelectDeviceListener onSelectDeviceListener, PresetBean presetBean) {
        super(context, tagsTitle, 2131558522, note, null, doneButtonText, null, 0);
        this.deviceSelectListener = onSelectDeviceListener;
        this.preset = presetBean;
        this.tags = currentTags;
        // A null value is stored as an empty string so readers of the field never see null; the
        // branch below tests the parameter, not this field.
        this.value = value == null ? "" : value;
        this.unit = unit;
        setCanceledOnTouchOutside(true);
        TextView textDeviceType = (TextView) findViewById(2131363585);
        UIUtils.renderSingleTag(context, currentTags, textDeviceType);
        TextView textTitle2 = (TextView) findViewById(2131362260);
        textTitle2.setText(deviceTitle);
        textTitle2.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        this.valueView = (TextView) findViewById(2131362261);
        // A missing or empty value goes through Utils.formatFloatWithUnitPrecision with
        // Utils.getPrecision() before it is rendered; any other value is rendered as given, with
        // the unit.
        if (value == null || value.isEmpty()) {
            String initVal = Utils.formatFloatWithUnitPrecision(String.valueOf(value), unit, Utils.getPrecision());
            UIUtils.renderSingleTag(context, initVal, this.valueView, unit);
        } else {
            UIUtils.renderSingleTag(context, value, this.valueView, unit);
        }
        findViewById(2131362258).setOnClickListener(new DeviceSelectClickListener(this, currentTags, deviceList, tagsTitle, context, textDeviceType, deviceId));
        findViewById(2131362262).setOnClickListener(new DialogActionClickListener(this, deviceTitle, unit, 1));
        findViewById(2131362183).setOnClickListener(new ActionClickListener(this, 6));
    }
}
