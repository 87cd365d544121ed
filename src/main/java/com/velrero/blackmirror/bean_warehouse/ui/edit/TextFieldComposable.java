/*
 * Captures every argument of a FormTextRow call: label, value, placeholder, keyboard options,
 * length cap, suffix, color, callbacks and several display flags. It replays that call when
 * invoked with a Composer. Two change masks and a defaults mask are forwarded, each treated
 * differently.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final String label;
    public final String value;
    public final Function1 onValueChange;
    public final String placeholder;
    public final KeyboardOptions keyboardOptions;
    /**
     * A boxed Integer, so a null can be stored and passed on unchanged.
     */
    public final Integer maxLength;
    public final String suffix;
    public final long color;
    public final Function0 onClick;
    public final boolean readOnly;
    public final boolean singleLine;
    public final Function0 onIconClick;
    public final boolean isError;
    public final boolean showDivider;
    public final boolean enabled;
    /**
     * First change mask; invoke sets its bit 0 before updateChangedFlags, so 16 is sent as
     * updateChangedFlags(17).
     */
    public final int changed;
    /**
     * Second change mask; unlike changed, it goes through updateChangedFlags without bit 0 being
     * set.
     */
    public final int changed1;
    /**
     * Passed to FormTextRow unchanged as the final argument.
     */
    public final int defaults;

    public TextFieldComposable(String label, String value, Function1 onValueChange, String placeholder,
            KeyboardOptions keyboardOptions, Integer maxLength, String suffix, long color, Function0 onClick,
            boolean readOnly, boolean singleLine, Function0 onIconClick, boolean isError, boolean showDivider,
            boolean enabled, int changed, int changed1, int defaults) {
        this.label = label;
        this.value = value;
        this.onValueChange = onValueChange;
        this.placeholder = placeholder;
        this.keyboardOptions = keyboardOptions;
        this.maxLength = maxLength;
        this.suffix = suffix;
        this.color = color;
        this.onClick = onClick;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.onIconClick = onIconClick;
        this.isError = isError;
        this.showDivider = showDivider;
        this.enabled = enabled;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The fifteen captured values go in constructor order, followed by the Composer, the two
        // adjusted masks and defaults. Several neighbouring values share a type, so the compiler
        // would not catch a reordering.
        BeanEditComposables.FormTextRow(this.label, this.value, this.onValueChange, this.placeholder, this.keyboardOptions, this.maxLength, this.suffix, this.color, this.onClick, this.readOnly, this.singleLine, this.onIconClick, this.isError, this.showDivider, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
