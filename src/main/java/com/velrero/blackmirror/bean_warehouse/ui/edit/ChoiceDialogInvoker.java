/*
 * Redraws BeanEditComponents.ChoiceDialog from a fixed set of captured values (mode, title,
 * subtitle, two Function1 callbacks, one Function0 and a changed mask) each time it is called with
 * a Composer. The second argument must be an Integer, because it is cast and unboxed, but its
 * value is never read.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChoiceDialogInvoker implements Function2 {
    public final int changed;
    public final int mode;
    public final Function1 onDismiss;
    public final Function0 onSelect;
    public final Function1 onSelectChange;
    public final String subTitle;
    public final String title;

    /**
     * The constructor takes the arguments in the same order ChoiceDialog expects them, except that
     * the changed mask comes last here.
     */
    public ChoiceDialogInvoker(int i, String str, String str2, Function1 function1, Function0 function0, Function1 function12, int i2) {
        this.mode = i;
        this.title = str;
        this.subTitle = str2;
        this.onSelectChange = function1;
        this.onSelect = function0;
        this.onDismiss = function12;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the saved mask is set before the runtime adjusts the flags, the same step every
        // invoker in this package takes.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BeanEditComponents.ChoiceDialog(this.mode, this.title, this.subTitle, this.onSelectChange, this.onSelect, this.onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
