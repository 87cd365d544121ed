/*
 * Kotlin Function1 whose behaviour depends on kind. Kind 0 forwards a selected flavor list to a
 * ComposeFlavorPickerDialog, and kind 1 passes the list to a confirm listener. Any other kind
 * applies a requested orientation to a ShareActivity.
 */
package com.velrero.blackmirror.ui.share;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareFunctionAdapter implements Function1 {
    public final int kind;
    public final Object target;

    public ShareFunctionAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ComposeFlavorPickerDialog$onCreateView$1$1$1.onFlavorsSelected((ComposeFlavorPickerDialog) this.target, (List) obj);
            case 1:
                return ComposeFlavorPickerDialog.Companion.confirm$lambda$1((ComposeFlavorPickerDialog.OnConfirmListener) this.target, (List) obj);
            default:
                // The orientation arrives boxed as an Integer. It is applied only while the
                // activity is not finishing, and Unit is returned either way, as Function1
                // requires a value.
                int orientation = ((Integer) obj).intValue();
                WeakReference weakReference = ShareActivity.currentActivityRef;
                ShareActivity shareActivity = (ShareActivity) this.target;
                if (!shareActivity.isFinishing()) {
                    shareActivity.setRequestedOrientation(orientation);
                }
                return Unit.INSTANCE;
        }
    }
}
