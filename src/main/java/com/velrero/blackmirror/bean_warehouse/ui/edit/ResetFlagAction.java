/*
 * Clears a captured state holder according to variant. Variant 0 delegates to updateState, variant
 * 3 calls setStateValue with false, and every other variant stores Boolean.FALSE directly.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public ResetFlagAction(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override public final Object invoke() {
        switch (variant) {
            case 0:
                return BeanEditScreenKt$BeanEditScreen$8$3$3.updateState(this.state);
            case 1:
                // Variants 1, 2 and any unlisted value all perform this same write.
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                MutableState flagState = this.state;
                BeanEditComposables.setStateValue(flagState, false);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
