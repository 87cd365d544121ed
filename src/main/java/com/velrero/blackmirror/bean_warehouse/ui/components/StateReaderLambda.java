/*
 * Zero-argument function that acts on a captured MutableState: kind 0 clears the category
 * selection, any other kind selects the custom category, returning what the helper returns.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateReaderLambda implements Function0 {
	public StateReaderLambda(int kind, MutableState state) {
		this.kind = kind;
		this.state = state;
	}

	public final int kind;

	public final MutableState state;

	@Override
	public Object invoke() {
		switch (this.kind) {
			case 0: {
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1$1$4$1$1$1.clearCategorySelection(this.state);
			}
			default: {
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1$1$4$1$1$4.selectCustomCategory(this.state);
			}
		}
	}
}
