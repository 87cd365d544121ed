/*
 * One-argument function that takes a tag String and applies it to the flavor selection. The
 * category key, Context, subcategory and selection state are captured at construction. Kind 0 adds
 * a custom tag; any other kind toggles the tag.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class TagSelectionCallback implements Function1 {
	public TagSelectionCallback(int categoryKey, Context context, String subCategory, MutableState selectionState, int kind) {
		this.kind = kind;
		this.categoryKey = categoryKey;
		this.context = context;
		this.subCategory = subCategory;
		this.selectionState = selectionState;
	}
	public final int kind;

	public final MutableState selectionState;
	public final int categoryKey;

	public final Context context;

	public final String subCategory;

	@Override
	public Object invoke(Object value) {
		switch (this.kind) {
			case 0: {
				// Both branches return Unit rather than the helper's result, as Kotlin's Function1
				// contract expects for a callback with no result.
				FlavorPickerSheetContent.addCustomTag(this.categoryKey, this.context, this.subCategory, this.selectionState, (String) value);
				return kotlin.Unit.INSTANCE;
			}
			default: {
				FlavorPickerSheetContent.toggleFlavorTag(this.categoryKey, this.context, this.subCategory, this.selectionState, (String) value);
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}
