/*
 * Shows the currency picker. createIntent passes in the current code, and onCreate reads it back
 * as the selected key. Picking a currency returns that code with RESULT_OK under the same extra,
 * then finishes. Going back finishes with no result set.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.velrero.blackmirror.ui.LocaleComponentActivity
import com.velrero.blackmirror.ui.compose.components.theme.AppTheme

class CurrencySelectionActivity : LocaleComponentActivity() {

    companion object {
        /**
         * Used for both the request and the reply; ActivityResultHandler reads this same string in
         * mode 0.
         */
        private const val EXTRA_SELECTED_CURRENCY_CODE = "selected_currency_code"

        fun createIntent(context: Context, selectedCode: String): Intent =
            Intent(context, CurrencySelectionActivity::class.java).putExtra(
                EXTRA_SELECTED_CURRENCY_CODE,
                selectedCode
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = android.graphics.Color.BLACK
        window.navigationBarColor = android.graphics.Color.BLACK
        // orEmpty turns a missing extra into an empty string, so the screen never receives null.
        val selectedCurrencyCode = intent.getStringExtra(EXTRA_SELECTED_CURRENCY_CODE).orEmpty()
        setContent {
            AppTheme {
                CurrencySelectionScreen(
                    selectedKey = selectedCurrencyCode,
                    onBack = ::finish,
                    onCurrencyPicked = { currencyCode ->
                        setResult(RESULT_OK, Intent().putExtra(EXTRA_SELECTED_CURRENCY_CODE, currencyCode))
                        finish()
                    }
                )
            }
        }
    }
}
