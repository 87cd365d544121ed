/*
 * Defers one of two calls until invoked. Variant 0 passes first as a j_2 and second as a Context
 * to launchWithContext; any other variant passes first as a FocusManager and second as a
 * MutableState to clearFocus. Both Object fields must hold the matching types, or invoke throws
 * ClassCastException.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

import kotlin.jvm.functions.Function0;

public final class DeferredEditorAction implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;

    public DeferredEditorAction(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override public final Object invoke() {
        switch (variant) {
            case 0:
                return BeanEditScreenKt$BeanEditScreen$8.launchWithContext((androidx.activity.compose.j_2) this.first, (Context) this.second);
            default:
                return BeanEditScreenKt$BeanEditScreen$8$3$3$1$2.clearFocus((FocusManager) this.first, (MutableState) this.second);
        }
    }
}
