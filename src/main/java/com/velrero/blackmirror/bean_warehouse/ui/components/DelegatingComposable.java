/*
 * Holds two color values, a composable content lambda and a change mask. When invoked with a
 * Composer, it replays one LockedBottomSheet call with them, so the sheet can be composed again
 * from the captured arguments.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelegatingComposable implements Function2 {
    public final long firstColor;
    public final long secondColor;
    public final ComposableLambda content;
    /**
     * Change mask captured with the original call; invoke derives the flags it passes from this
     * field, not from its second argument.
     */
    public final int changed;

    public DelegatingComposable(long firstColor, long secondColor, ComposableLambda content, int changed) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 before the runtime adjusts the mask, so a captured mask of 6 is passed on as
        // updateChangedFlags(7).
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        final long firstColor = this.firstColor;
        final long secondColor = this.secondColor;
        final ComposableLambda content = this.content;
        LockedBottomSheetKt.LockedBottomSheet(firstColor, secondColor, content, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
