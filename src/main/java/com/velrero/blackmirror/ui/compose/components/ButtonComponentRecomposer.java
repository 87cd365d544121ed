/*
 * Stores the title, two colors, click callback, modifier and changed-flag word of one
 * ConfirmDialogKt.dialogActionButton call, and replays that call with the given Composer when
 * invoked as a Function2.
 */
package com.velrero.blackmirror.ui.compose.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComponentRecomposer implements Function2<Composer, Integer, Unit> {


    public final long $containerColor;
    public final long $contentColor;
    public final Function0<Unit> $onClick;
    public final String $title;
    public final int $$changed;
    public final Modifier $modifier;

    public ButtonComponentRecomposer(
            String title, 
            long containerColor, 
            long contentColor, 
            Function0<Unit> onClick, 
            Modifier modifier, 
            int i
        ) {
        this.$title = title;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$onClick = onClick;
        this.$modifier = modifier;
        // Constructor parameter i is the changed-flag word.
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // The Integer argument is unboxed and dropped; the stored flag word gets 1 ORed in and
        // goes through updateChangedFlags before the call, which takes no separate default mask.
        ConfirmDialogKt.dialogActionButton(
            this.$title, 
            this.$containerColor, 
            this.$contentColor, 
            this.$onClick, 
            this.$modifier, 
            composer, 
            RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1)
        );
        return Unit.INSTANCE;
    }
}
