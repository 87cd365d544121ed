/*
 * Restart function that re-runs one of three composables with arguments captured at construction,
 * passing the Composer it is given. The first constructor takes the kind and stores a second
 * Function0 in extraArg; the second fixes kind at 2 and stores a CurrencyOption there instead.
 * invoke casts extraArg to suit the kind, so the constructor used and the kind must agree. The
 * changed argument is only unboxed, never used, and a null there throws.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditActionsKt;
import com.velrero.blackmirror.bean_warehouse.ui.edit.BeanEditComponents;
import com.velrero.blackmirror.bean_warehouse.ui.edit.CurrencyOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWithEnableSwitch implements Function2 {
	public RecomposeWithEnableSwitch(String label, boolean selected, Function0 onClick, Function0 extraAction, int changedFlags, int kind) {
		this.kind = kind;
		this.label = label;
		this.selected = selected;
		this.onClick = onClick;
		this.extraArg = extraAction;
		this.changedFlags = changedFlags;
	}

	public RecomposeWithEnableSwitch(CurrencyOption option, String label, boolean selected, Function0 onClick, int changedFlags) {
		this.kind = 2;
		this.extraArg = option;
		this.label = label;
		this.selected = selected;
		this.onClick = onClick;
		this.changedFlags = changedFlags;
	}

	public final int kind;
	public final boolean selected;

	public final String label;

	public final Function0 onClick;

	/**
	 * Shared slot whose type depends on kind: a Function0 for kinds 0 and 1, a CurrencyOption for
	 * kind 2.
	 */
	public final Object extraArg;

	public final int changedFlags;

	@Override
	public Object invoke(Object composer, Object changed) {
		switch (this.kind) {
			case 0:
				((Integer) changed).intValue();
				// The low bit is ORed into the saved flags before updateChangedFlags, as Compose
				// restart lambdas do, to form the changed value the composable receives.
				FlavorPickerComponentsKt.CustomTagChip(this.label, this.selected, this.onClick, (Function0) this.extraArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			case 1:
				((Integer) changed).intValue();
				// Same argument shape as kind 0, routed to the edit screen's top bar.
				BeanEditComponents.EditTopBar(this.label, this.selected, this.onClick, (Function0) this.extraArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			// Reached for kind 2 and for any other kind number; extraArg must then hold a
			// CurrencyOption or the cast fails.
			default:
				((Integer) changed).intValue();
				BeanEditActionsKt.CurrencyOptionRow((CurrencyOption) this.extraArg, this.label, this.selected, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
		}
	}
}
