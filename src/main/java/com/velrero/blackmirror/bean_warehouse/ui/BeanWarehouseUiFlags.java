/*
 * A mutable holder with one public enabled flag, which starts false.
 */
package com.velrero.blackmirror.bean_warehouse.ui;

public final class BeanWarehouseUiFlags {
    public boolean enabled;
}
