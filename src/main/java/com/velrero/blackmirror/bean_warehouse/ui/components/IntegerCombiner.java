/*
 * Two-argument function that picks a key helper by kind: kind 0 combines an Integer with a
 * FlavorCategory, kind 1 combines one with a FlavorSubCategory, and any other kind returns the
 * second argument.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import app.beans.FlavorCategory;
import app.beans.FlavorSubCategory;

import kotlin.jvm.functions.Function2;

public final class IntegerCombiner implements Function2 {
	public IntegerCombiner(int kind) {
		this.kind = kind;
	}

	public final int kind;

	@Override
	public Object invoke(Object acc, Object item) {
		switch (this.kind) {
			case 0:
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1.categoryKey((Integer) acc, (FlavorCategory) item);
			case 1:
				return FlavorPickerBottomSheetKt$FlavorPickerBottomSheet$1.subCategoryKey((Integer) acc, (FlavorSubCategory) item);
			// Both values are unboxed, so a null in either throws; the accumulator is then
			// discarded and the item returned as is.
			default: {
				((Integer) acc).intValue();
				Integer next = (Integer) item;
				next.intValue();
				return next;
			}
		}
	}
}
