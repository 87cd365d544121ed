/*
 * One-argument function whose kind, fixed at construction, picks the helper it forwards to. Kinds
 * 0, 1 and 2 cast the argument to DrawScope for divider drawing; every other kind casts it to
 * Integer for two-digit formatting.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class DrawScopeLambda implements Function1 {
	public DrawScopeLambda(int kind) {
		this.kind = kind;
	}

	public final int kind;

	@Override
	public Object invoke(Object value) {
		switch (this.kind) {
			case 0:
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1.drawDivider((DrawScope) value);
			case 1:
				return RoastDatePickerBottomSheetKt$RoastDatePickerBottomSheet$2.drawBottomDivider((DrawScope) value);
			case 2:
				return RoastDatePickerBottomSheetKt$RoastDatePickerBottomSheet$2.drawTopAndBottomDividers((DrawScope) value);
			default:
				// Any kind outside 0 to 2 lands here, and an argument that is not an Integer fails
				// the cast.
				return RoastDatePickerBottomSheetKt$RoastDatePickerBottomSheet$2.formatTwoDigits((Integer) value);
		}
	}
}
