/*
 * A callable object that sends an Int rating to updateState, wrapped with BrewController integer
 * 3.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit


class StarRatingUpdater(private val receiver: BeanEditViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) {
        receiver.updateState(BrewController(value, 3))
    }
}
