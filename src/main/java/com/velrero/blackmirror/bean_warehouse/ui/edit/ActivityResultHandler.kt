/*
 * Turns an activity result into a call on the edit view model. The mode set at construction
 * decides which extra is read and which owner method gets it. Nothing is forwarded unless the
 * result is RESULT_OK and that extra is present.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult

// Mode 0 handles the currency picker result; any other mode handles the bean cover result.
class ActivityResultHandler(
    private val owner: BeanEditViewModel,
    private val mode: Int
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        when (mode) {
            0 -> {
                val currencyCode =
                    result.data?.getStringExtra("selected_currency_code")
                if (result.resultCode == Activity.RESULT_OK && currencyCode != null) {
                    owner.handleCurrencySelected(currencyCode)
                }
            }

            else -> {
                val coverUri = result.data?.getStringExtra("bean_cover_result_uri")
                if (result.resultCode == Activity.RESULT_OK && coverUri != null) {
                    // The cover comes back as a string, so it is parsed back into a Uri before
                    // being handed on.
                    Uri.parse(coverUri)?.let { uri ->
                        owner.handleBeanCoverPicked(uri)
                    }
                }
            }
        }
    }
}
