/*
 * Stores the number after the colon in a wheel item's text into element 0 of a one-element float
 * array, for two wheel kinds. Both kinds parse from the first colon with the array's current value
 * as fallback, and store 0 when there is no colon. Kind 0 locates the colon with indexOf alone,
 * while the other kind tests contains first.
 */
package com.velrero.blackmirror.views;

import com.itheima.wheelpicker.WheelPicker;
import com.velrero.blackmirror.common.Utils;

public final class WheelValueListener implements WheelPicker.OnItemSelectedListener {
    public final int kind;
    /**
     * Needs at least one element; only index 0 is read and written.
     */
    public final float[] value;

    public WheelValueListener(float[] fArr, int i) {
        this.kind = i;
        this.value = fArr;
    }

    @Override
    public final void onItemSelected(WheelPicker wheelPicker, Object obj, int i) {
        int i2 = this.kind;
        float[] fArr = this.value;
        switch (i2) {
            case 0:
                String valueOf = String.valueOf(obj);
                int indexOf = valueOf.indexOf(58);
                if (indexOf >= 0) {
                    // Keeps everything after the first colon, so "1:15" stores 15 and "1:15:2"
                    // parses "15:2" with the previous value as fallback.
                    fArr[0] = Utils.parseFloat(valueOf.substring(indexOf + 1), fArr[0]);
                    return;
                } else {
                    fArr[0] = 0.0f;
                    return;
                }
            default:
                String valueOf2 = String.valueOf(obj);
                if (!valueOf2.contains(":")) {
                    fArr[0] = 0.0f;
                    return;
                }
                int indexOf2 = valueOf2.indexOf(58);
                if (indexOf2 >= 0) {
                    fArr[0] = Utils.parseFloat(valueOf2.substring(indexOf2 + 1), fArr[0]);
                    return;
                }
                return;
        }
    }
}
