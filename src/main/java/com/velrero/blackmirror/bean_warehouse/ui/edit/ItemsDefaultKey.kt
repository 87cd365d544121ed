/*
 * Default key function that gives every item a null key.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

private object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
