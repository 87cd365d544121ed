/*
 * Restart function that re-runs either the flavor picker bottom sheet or a storage option row,
 * each with its arguments captured at construction. The constructor chosen sets kind and decides
 * what the three untyped slots hold, so invoke's casts only succeed for the matching pairing. Both
 * branches only unboxe the changed argument, so a null there throws, and pass the saved flags with
 * the low bit set.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditComponents;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithSwitch implements Function2 {
	/**
	 * Sets kind 0: the slots hold the item list, the selected list and a Function0 confirm
	 * callback, while index is passed as the sheet's last value argument.
	 */
	public RecomposeWithSwitch(List items, List selectedItems, Function0 onConfirm, Function1 onSelect, int index, int changedFlags) {
		this.kind = 0;
		this.firstArg = items;
		this.secondArg = selectedItems;
		this.thirdArg = onConfirm;
		this.onSelect = onSelect;
		this.index = index;
		this.changedFlags = changedFlags;
	}

	/**
	 * Sets kind 1: the slots hold three Strings, label, value and sourceInput, with index passed
	 * between value and sourceInput.
	 */
	public RecomposeWithSwitch(String label, String value, int index, String sourceInput, Function1 onSelect, int changedFlags) {
		this.kind = 1;
		this.firstArg = label;
		this.secondArg = value;
		this.index = index;
		this.thirdArg = sourceInput;
		this.onSelect = onSelect;
		this.changedFlags = changedFlags;
	}

	public final int kind;

	public final Object firstArg;

	public final Object secondArg;

	public final Object thirdArg;

	public final Function1 onSelect;

	public final int changedFlags;

	public final int index;

	@Override
	public Object invoke(Object composer, Object changed) {
		// Only kind 1 reaches the storage row; kind 0 and any other value fall to the flavor
		// picker.
		switch (this.kind) {
			case 1:
				((Integer) changed).intValue();
				BeanEditComponents.storageOption((String) this.firstArg, (String) this.secondArg, this.index, (String) this.thirdArg, this.onSelect, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			default:
				((Integer) changed).intValue();
				FlavorPickerComponentsKt.FlavorPickerBottomSheet((List) this.firstArg, (List) this.secondArg, (Function0) this.thirdArg, this.onSelect, this.index, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
		}
	}
}
