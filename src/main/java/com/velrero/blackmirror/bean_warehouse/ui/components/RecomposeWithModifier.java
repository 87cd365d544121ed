/*
 * Restart function that re-runs one of three small composables from two untyped arguments captured
 * at construction. Kind 0 needs a Function0 and a Modifier, kind 1 a String and a Modifier, any
 * other kind a TextFieldValue and a Function1. Each branch unboxes the changed argument only, so a
 * null there throws, and passes the saved flags with the low bit set.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.TextFieldValue;

import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithModifier implements Function2 {
	public RecomposeWithModifier(int changedFlags, int kind, Object firstArg, Object secondArg) {
		this.kind = kind;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.changedFlags = changedFlags;
	}

	public final int kind;

	/**
	 * Its type depends on kind, and a mismatch fails the cast inside invoke rather than at
	 * construction.
	 */
	public final Object firstArg;

	public final Object secondArg;

	public final int changedFlags;

	@Override
	public Object invoke(Object composer, Object changed) {
		switch (this.kind) {
			case 0:
				((Integer) changed).intValue();
				FlavorPickerComponentsKt.AddCustomTagButton((Function0) this.firstArg, (Modifier) this.secondArg, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			case 1:
				((Integer) changed).intValue();
				// Draws a fixed date unit label, with firstArg as the text.
				RoastDatePickerBottomSheetKt.FixedDateUnit((String) this.firstArg, (Modifier) this.secondArg, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			// Any kind other than 0 and 1 is read as the currency search field, so firstArg must
			// be a TextFieldValue and secondArg its change callback.
			default: {
				((Integer) changed).intValue();
				BeanEditActionsKt.CurrencySearchField((TextFieldValue) this.firstArg, (Function1) this.secondArg, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			}
		}
	}
}
