/*
 * Returns the content type the given function assigns to the item at a list index.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

private class ContentTypeProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
