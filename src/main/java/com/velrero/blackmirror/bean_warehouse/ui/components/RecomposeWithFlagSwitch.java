/*
 * Restart function that re-runs one of three chip-like composables with the same label, selected
 * flag, onClick and saved flags. variant picks the target: 0 a selectable flavor chip, 1 a
 * category navigation item, any other value a small choice chip. Each branch only unboxes the
 * changed argument, so a null there throws, and forwards the given Composer.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditComponents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithFlagSwitch implements Function2 {
	public RecomposeWithFlagSwitch(String label, boolean selected, Function0 onClick, int changedFlags, int variant) {
		this.variant = variant;
		this.label = label;
		this.selected = selected;
		this.onClick = onClick;
		this.changedFlags = changedFlags;
	}

	public final boolean selected;
	public final int variant;

	public final String label;

	public final Function0 onClick;

	public final int changedFlags;

	@Override
	public Object invoke(Object composer, Object changed) {
		switch (variant) {
			case 0: {
				((Integer) changed).intValue();
				// Setting the low bit before updateChangedFlags builds the changed value for this
				// restart, as in the other branches.
				FlavorPickerComponentsKt.SelectableFlavorChip(this.label, this.selected, this.onClick, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			}
			case 1: {
				((Integer) changed).intValue();
				FlavorPickerComponentsKt.FlavorCategoryNavigationItem(this.label, this.selected, this.onClick, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			}
			// Every variant other than 0 and 1 falls here, so new variant numbers reach
			// SmallChoiceChip unless a case is added.
			default: {
				((Integer) changed).intValue();
				BeanEditComponents.SmallChoiceChip(this.label, this.selected, this.onClick, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			}
		}
	}
}
