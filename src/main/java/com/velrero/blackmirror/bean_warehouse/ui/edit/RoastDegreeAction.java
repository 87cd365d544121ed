/*
 * Applies a roast degree string through a callback. Variant 0 delegates to selectDegree with the
 * degree and callback; any other variant invokes the callback with the degree directly. The
 * constructor takes degree before onSelect.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RoastDegreeAction implements Function0 {
    public final int variant;
    public final Function1 onSelect;
    public final String degree;

    public RoastDegreeAction(int variant, String degree, Function1 onSelect) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.degree = degree;
    }

    @Override public final Object invoke() {
        switch (variant) {
            case 0:
                return BeanEditScreenKt$RoastDegreeSection$1$1.selectDegree(this.degree, this.onSelect);
            default:
                this.onSelect.invoke(this.degree);
                return Unit.INSTANCE;
        }
    }
}
