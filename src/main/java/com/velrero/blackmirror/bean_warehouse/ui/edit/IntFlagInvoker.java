/*
 * Draws one of two argument-free composables, chosen by classId. A value of 0 draws
 * BeanEditComponents.EditHeader, and any other value draws CommonUtils.Content. Each gets only the
 * Composer and the adjusted changed mask.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import support.CommonUtils;

public final class IntFlagInvoker implements Function2 {
    public final int changed;
    public final int classId;

    /**
     * The changed mask comes first and classId second, which is the reverse of the field
     * declarations.
     */
    public IntFlagInvoker(int i, int i2) {
        this.classId = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every nonzero classId, not only 1, takes the default branch.
        switch (i) {
            case 0:
                BeanEditComponents.EditHeader(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                CommonUtils.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
