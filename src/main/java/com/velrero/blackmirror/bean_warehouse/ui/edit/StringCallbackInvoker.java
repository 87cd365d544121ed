/*
 * Draws a text input bound to a captured string and value-change callback, choosing the composable
 * by classId. A value of 0 selects BeanEditComponents.LabeledTextInput, and any other value
 * selects TextInput. Both receive the same text, callback, Composer and adjusted changed mask.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StringCallbackInvoker implements Function2 {
    public final int changed;
    public final int classId;
    public final String text;
    public final Function1 textValueChange;

    /**
     * Constructor order is text, changed mask, classId, then callback, which differs from the
     * field order.
     */
    public StringCallbackInvoker(String str, int i, int i2, Function1 function1) {
        this.classId = i2;
        this.text = str;
        this.textValueChange = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The two branches differ only in which composable they call; any nonzero classId selects
        // TextInput.
        switch (i) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComponents.LabeledTextInput(this.text, this.textValueChange, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComponents.TextInput(this.text, this.textValueChange, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
