/*
 * Holds one BigDecimal constant, 100000, parsed from a string so the value is exact.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit;

import java.math.BigDecimal;

public abstract class InputLimits {
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("100000");
}
