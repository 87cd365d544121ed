/*
 * Restart function that re-runs the custom tag management content with the lists and callbacks
 * captured at construction. It unboxes the changed argument without using it, so a null there
 * throws, then forwards the given Composer and the saved flags with the low bit set.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithListArgs implements Function2 {
	public RecomposeWithListArgs(List items, List selectedItems, Function1 onSelect, Function0 onDismiss, Function1 onConfirm, int changedFlags) {
		this.items = items;
		this.selectedItems = selectedItems;
		this.onSelect = onSelect;
		this.onDismiss = onDismiss;
		this.onConfirm = onConfirm;
		this.changedFlags = changedFlags;
	}

	public final int changedFlags;

	public final List items;

	public final List selectedItems;

	public final Function1 onSelect;

	public final Function0 onDismiss;

	public final Function1 onConfirm;

	@Override
	public Object invoke(Object composer, Object changed) {
		((Integer) changed).intValue();
		// Arguments go through in constructor order: items, selectedItems, onSelect, onDismiss,
		// onConfirm, matching the composable's parameters.
		FlavorPickerComponentsKt.CustomTagManagementContent(this.items, this.selectedItems, this.onSelect, this.onDismiss, this.onConfirm, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
		return Unit.INSTANCE;
	}
}
