/*
 * A callable object that sends flavor text to updateState with BrewController integer 2.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

class FlavorExpressionUpdater(private val receiver: BeanEditViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.updateState(BrewController(value, 2))
    }
}
