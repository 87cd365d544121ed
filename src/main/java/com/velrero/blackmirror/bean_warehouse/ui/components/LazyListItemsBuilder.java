/*
 * One-argument function that carries a list and a MutableState captured at construction. Kind 0
 * builds the category list into the LazyListScope it receives; any other kind removes the custom
 * tag passed in as a String.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class LazyListItemsBuilder implements Function1 {
	public LazyListItemsBuilder(List items, MutableState state, int kind) {
		this.kind = kind;
		this.items = items;
		this.state = state;
	}

	public final int kind;

	public final List items;

	public final MutableState state;

	@Override
	public Object invoke(Object value) {
		switch (this.kind) {
			case 0:
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1.buildCategoryList((List) this.items, this.state, (LazyListScope) value);
			default:
				// This path needs items to be a SnapshotStateList; a plain List given to the
				// constructor fails the cast here.
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1.removeCustomTag((SnapshotStateList) this.items, this.state, (String) value);
		}
	}
}
