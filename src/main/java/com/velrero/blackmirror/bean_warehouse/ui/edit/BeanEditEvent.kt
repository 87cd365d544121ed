package com.velrero.blackmirror.bean_warehouse.ui.edit

/**
 * One-off events of the bean edit screen (BeanEditViewModel.eventFlow). The two page events end
 * the edit screen; OpenExtractionPage is sent when the server refuses the save with "100011".
 */
sealed class BeanEditEvent {
    data class ShowToast(val message: String) : BeanEditEvent()
    object OpenEnergyPage : BeanEditEvent()
    object OpenExtractionPage : BeanEditEvent()
}
