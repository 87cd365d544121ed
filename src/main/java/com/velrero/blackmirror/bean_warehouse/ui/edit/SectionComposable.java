/*
 * Replays one of two composable calls chosen by variant, each with a text, an argument and a
 * callback. Variant 0 calls formTextFieldDecoration with a String argument and a Function2
 * callback; any other variant calls CurrencySelectionScreen with a Function0 argument and a
 * Function1 callback.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionComposable implements Function2 {
    public final int variant;
    public final String text;
    /**
     * Typed as Object because its type depends on variant: a String for 0, a Function0 otherwise.
     * invoke casts it without checking.
     */
    public final Object argument;
    public final Function callback;
    public final int changed;

    public SectionComposable(String text, Object argument, Function callback, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.argument = argument;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditComposables.formTextFieldDecoration(this.text, (String) this.argument, (Function2) this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BeanEditActionsKt.CurrencySelectionScreen(this.text, (Function0) this.argument, (Function1) this.callback, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
