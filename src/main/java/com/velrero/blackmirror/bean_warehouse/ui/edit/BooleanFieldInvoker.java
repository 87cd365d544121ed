/*
 * Redraws BeanEditComponents.CheckedLabel with the label text, checked flag and defaults mask it
 * captured, whenever it is called with a Composer, and then returns Unit. The Integer passed as
 * the second argument is only type-checked and otherwise ignored.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanFieldInvoker implements Function2 {
    public final boolean checked;
    public final int changed;
    public final int defaults;
    public final String text;

    /**
     * Argument order differs from field order: text, changed mask, defaults mask, then the checked
     * flag.
     */
    public BooleanFieldInvoker(String str, int i, int i2, boolean z) {
        this.text = str;
        this.checked = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 of the captured mask, then lets the Compose runtime's updateChangedFlags
        // adjust it; the resulting flags are passed to the composable.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean z = this.checked;
        BeanEditComponents.CheckedLabel(this.text, z, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
