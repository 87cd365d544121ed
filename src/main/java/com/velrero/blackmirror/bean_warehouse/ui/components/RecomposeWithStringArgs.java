/*
 * Restart function that re-runs the roast date picker bottom sheet with the text and two callbacks
 * captured at construction. It only unboxes the changed argument, so a null there throws, and
 * forwards the given Composer.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithStringArgs implements Function2 {
	public RecomposeWithStringArgs(String text, Function0 onAction, Function1 onValueChange, int changedFlags) {
		this.text = text;
		this.onAction = onAction;
		this.onValueChange = onValueChange;
		this.changedFlags = changedFlags;
	}

	public final int changedFlags;

	public final String text;

	public final Function0 onAction;

	public final Function1 onValueChange;

	@Override
	public Object invoke(Object composer, Object changed) {
		((Integer) changed).intValue();
		// The saved flags get the low bit set before updateChangedFlags, as in the other restart
		// functions in this package.
		RoastDatePickerBottomSheetKt.RoastDatePickerBottomSheet(this.text, this.onAction, this.onValueChange, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
		return Unit.INSTANCE;
	}
}
