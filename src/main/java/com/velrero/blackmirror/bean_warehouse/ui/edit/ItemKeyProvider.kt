/*
 * Returns the key the given function assigns to the item at a list index.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

private class ItemKeyProvider(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
