/*
 * Zero-argument function that binds a tag and a callback at construction: kind 0 routes them to
 * the delete helper, any other kind to the toggle helper.
 */
package com.velrero.blackmirror.bean_warehouse.ui.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TagManagementLambda implements Function0 {
	public TagManagementLambda(int kind, String tag, Function1 callback) {
		this.kind = kind;
		this.callback = callback;
		this.tag = tag;
	}

	public final int kind;

	public final Function1 callback;

	public final String tag;

	@Override
	public Object invoke() {
		switch (this.kind) {
			case 0: {
				return FlavorPickerBottomSheetKt$CustomTagManagementContent$1$1$1$1.invokeDeleteTag(this.tag, this.callback);
			}
			// Every kind other than 0 toggles, so a new kind number would toggle rather than fail.
			default: {
				return FlavorPickerBottomSheetKt$CustomTagManagementContent$1$1$1$1.invokeToggleTag(this.tag, this.callback);
			}
		}
	}
}
