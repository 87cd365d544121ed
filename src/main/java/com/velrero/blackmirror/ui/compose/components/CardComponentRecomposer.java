/*
 * Holds the fifteen arguments and three flag words of one ConfirmDialogKt.confirmDialog call and
 * replays that call with the Composer passed to invoke, ignoring the Integer argument. The
 * trailing int parameters i, i2 and i3 become $$changed, $$changed1 and $$default. On replay the
 * first gets 1 ORed in, both changed words go through updateChangedFlags, and the default mask is
 * passed last, after them.
 */
package com.velrero.blackmirror.ui.compose.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardComponentRecomposer implements Function2<Composer, Integer, Unit> {
    public final long $borderColor;
    public final long $containerColor;
    public final long $contentColor;
    public final long $disabledColor;
    public final boolean $enabled;
    public final Function0<Unit> $onClick;
    public final Function0<Unit> $onLongClick;
    public final String $subtitle;
    public final long $textColor;
    public final String $value;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final String $hint;
    public final long $hintColor;
    public final Modifier $modifier;
    public final String $title;
    public final long $unitColor;

    public CardComponentRecomposer(String title, 
        String subtitle, 
        String hint,
        String value, 
        Function0<Unit> onClick, 
        Function0<Unit> onLongClick, 
        Modifier modifier, 
        long containerColor,
        long contentColor, 
        long textColor, 
        long unitColor, 
        long borderColor, 
        long hintColor, 
        long disabledColor, 
        boolean enabled, 
        int i, int i2, int i3
    ) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$hint = hint;
        this.$value = value;
        this.$onClick = onClick;
        this.$onLongClick = onLongClick;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$textColor = textColor;
        this.$unitColor = unitColor;
        // The twelfth constructor argument is stored in $hintColor and the thirteenth in
        // $borderColor; invoke passes $hintColor twelfth and $borderColor thirteenth, so each
        // color reaches confirmDialog in the same position it arrived in.
        this.$hintColor = borderColor;
        this.$borderColor = hintColor;
        this.$disabledColor = disabledColor;
        this.$enabled = enabled;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        // Unboxing the Integer is its only use; a null would throw here.
        num.intValue();
        ConfirmDialogKt.confirmDialog(
                this.$title, 
                this.$subtitle, 
                this.$hint, 
                this.$value, 
                this.$onClick, 
                this.$onLongClick, 
                this.$modifier, 
                this.$containerColor, 
                this.$contentColor, 
                this.$textColor, 
                this.$unitColor, 
                this.$hintColor, 
                this.$borderColor, 
                this.$disabledColor, 
                this.$enabled, 
                composer, 
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), 
                this.$$default
        );
        return Unit.INSTANCE;
    }
}
