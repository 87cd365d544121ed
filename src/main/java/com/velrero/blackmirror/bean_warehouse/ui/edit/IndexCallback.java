/*
 * A zero-argument action that toggles a selection between 0 and defaultValue.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexCallback implements Function0 {
    public final Function1 callback;
    public final int current;
    public final int defaultValue;

    public IndexCallback(int i, int i2, Function1 function1) {
        this.callback = function1;
        this.current = i;
        this.defaultValue = i2;
    }

    @Override
    public final Object invoke() {
        int current = this.current;
        int defaultValue = this.defaultValue;
        // If current equals defaultValue, 0 is sent; otherwise defaultValue is sent. For example,
        // current 2 with default 2 sends 0, while current 0 with default 2 sends 2.
        Integer value = current == defaultValue ? 0 : defaultValue;
        this.callback.invoke(value);
        return Unit.INSTANCE;
    }
}
