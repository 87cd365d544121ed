/*
 * Hosts the bean edit screen. Callers build the launch intent with the companion's createIntent
 * overloads, and onCreate reads those extras back and passes them into BeanEditScreen inside the
 * app theme. A successful save sets RESULT_OK before finishing, while navigating back finishes
 * without setting any result.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BeanEditActivity : Hilt_BeanEditActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = ContextCompat.getColor(this, R.color.bottombar_bg)

        // A missing extra reads as -1, and any value of zero or less becomes null, so an id of 0
        // opens the screen as if no bean were given.
        val beanId = intent.getIntExtra(EXTRA_BEAN_ID, -1).takeIf { it > 0 }
        val initialImageUrl = intent.getStringExtra(EXTRA_INITIAL_IMAGE_URL)

        setContent {
            AppThemeColors.AppTheme {
                BeanEditScreen(
                    beanId = beanId,
                    defaultImagePath = initialImageUrl,
                    onNavigateBack = { finish() },
                    onSaveSuccess = { 
                        setResult(Activity.RESULT_OK)
                        finish() 
                    }
                )
            }
        }
    }

    companion object {
        const val EXTRA_BEAN_ID = "bean_id"
        private const val EXTRA_INITIAL_IMAGE_URL = "initial_image_url"

        fun createIntent(context: Context, beanId: Int? = null): Intent {
            return createIntent(context, beanId, null)
        }
        
        fun createIntent(context: Context, beanId: Int?, initialImageUrl: String?): Intent {
            return Intent(context, BeanEditActivity::class.java).apply {
                // With a null beanId no extra is written, so onCreate falls back to -1 and then
                // null.
                if (beanId != null) {
                    putExtra(EXTRA_BEAN_ID, beanId)
                }
                // Null, empty or whitespace-only URLs are not stored, so onCreate reads null for
                // them.
                if (!initialImageUrl.isNullOrBlank()) {
                    putExtra(EXTRA_INITIAL_IMAGE_URL, initialImageUrl)
                }
            }
        }
    }
}
