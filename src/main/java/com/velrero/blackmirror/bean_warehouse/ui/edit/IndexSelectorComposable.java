/*
 * Captures a rating, a change callback and a change mask, and replays a starRating call with them
 * when invoked with a Composer.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IndexSelectorComposable implements Function2 {
    public final int rating;
    public final Function1 onRatingChange;
    public final int changed;

    /**
     * Takes changed before the callback, unlike the field order, so callers must pass arguments in
     * this order.
     */
    public IndexSelectorComposable(int rating, int changed, Function1 onRatingChange) {
        this.rating = rating;
        this.onRatingChange = onRatingChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set first, so a captured mask of 2 reaches updateChangedFlags as 3.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BeanEditComposables.starRating(this.rating, this.onRatingChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
