/*
 * Captures the arguments of a DateWheel call: the item list, selected index, selection and label
 * callbacks, item height and modifier. It replays that call whenever it is invoked with a
 * Composer, passing a change mask derived from the one it was built with.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectableItemList implements Function2 {
    public final List items;
    public final int selectedIndex;
    public final int changed;
    public final Function1 onSelect;
    public final Function1 label;
    public final float itemHeight;
    public final Modifier modifier;

    public SelectableItemList(List items, int selectedIndex, Function1 onSelect, Function1 label, float itemHeight,
            Modifier modifier, int changed) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.label = label;
        this.itemHeight = itemHeight;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the captured mask before updateChangedFlags, so 4 becomes 5; the Integer
        // argument is only cast and plays no part in the flags.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        final float f = this.itemHeight;
        final Modifier modifier = this.modifier;
        // Argument order matches DateWheel's parameters, with the Composer and flags last, so
        // reordering them would hand the wrong values to the wheel.
        RoastDatePickerBottomSheetKt.DateWheel(this.items, this.selectedIndex, this.onSelect, this.label, f, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
