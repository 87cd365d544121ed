/*
 * Carries out one of four bean edit actions, chosen by branch, and casts viewModel, extra and
 * stateRef to the types that action needs. Branch 0 saves: it copies a local image into the cache,
 * checks name and weights against the view model's state, sets field errors, and starts an
 * asynchronous save only when all checks pass. Branch 1 opens currency selection, branch 2 applies
 * a picked preset, and any other branch dismisses the keyboard and bumps a counter. The
 * constructor arguments must match the branch, or the casts throw.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import com.velrero.blackmirror.R
import com.velrero.blackmirror.views.ToastDialog2
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.launch
import app.beans.BeanEditUiState

class BeanEditActionFunction(
    val viewModel: Any,
    val extra: Any?,
    val stateRef: State<*>,
    val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (branch) {
        0 -> {
            val context = extra as Context
            // The image Uri comes from stateRef, while the checks below read vm.uiState after
            // markPeriodMissing has run.
            val input = (stateRef.value as BeanEditUiState).imageUri
            // Only local images are copied into the cache dir; remote URLs and failures give no file.
            val localImagePath = if (input == null) null else {
                try {
                    val trimmed = Uri.parse(input)
                    if (trimmed.scheme == "http" || trimmed.scheme == "https") {
                        null
                    } else {
                        val inputStream = context.contentResolver.openInputStream(trimmed)
                        if (inputStream != null) {
                            // The timestamp in the name gives each save attempt its own cache
                            // file.
                            val photoFile = File(context.cacheDir, "bean_image_${System.currentTimeMillis()}.jpg")
                            inputStream.use { input ->
                                photoFile.outputStream().use { outputStream ->
                                    input.copyTo(outputStream)
                                }
                            }
                            photoFile
                        } else {
                            null
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            }
            val vm = viewModel as BeanEditViewModel
            vm.markPeriodMissing()
            val s = vm.uiState.value
            val missingRequired = s.name.isBlank() || s.totalWeight.isBlank() || s.remainingWeight.isBlank()
            val total = s.totalWeight.toBigDecimalOrNull()
            val remaining = s.remainingWeight.toBigDecimalOrNull()
            // A total of 250 and a remaining of 300 make this true; it wins over every other check
            // and only opens the dialog.
            val impossibleWeights = total != null && remaining != null && remaining > total
            var isBeanNameValid = true
            var isTotalWeightValid = true
            var isRemainingWeightValid = true
            if (s.name.isBlank()) {
                vm.updateState { it.copy(nameError = 2131951758) }
                isBeanNameValid = false
            }
            // Weights must be non-negative, below the limit and have at most one decimal place.
            val totalText = s.totalWeight
            val totalValue = totalText.toBigDecimalOrNull()
            // For example "12.5" passes, "12.55" fails on the second decimal, and "-1" or "" fail
            // because they are negative or can't be parsed.
            if (totalValue == null || totalValue < BigDecimal.ZERO || totalValue >= InputLimits.MAX_AMOUNT ||
                (totalText.contains('.') && totalText.substringAfter('.').length > 1)
            ) {
                vm.updateState { it.copy(totalWeightError = 2131951762) }
                isTotalWeightValid = false
            }
            val remainingText = s.remainingWeight
            val remainingValue = remainingText.toBigDecimalOrNull()
            if (remainingValue == null || remainingValue < BigDecimal.ZERO || remainingValue >= InputLimits.MAX_AMOUNT ||
                (remainingText.contains('.') && remainingText.substringAfter('.').length > 1)
            ) {
                vm.updateState { it.copy(remainingWeightError = 2131951760) }
                isRemainingWeightValid = false
            }
            val result = if (impossibleWeights) {
                vm.updateState { it.copy(showRemainingWeightErrorDialog = true) }
                BeanSaveResult.INVALID_INPUT
            } else if (!isBeanNameValid || !isTotalWeightValid || !isRemainingWeightValid) {
                // A blank name with valid weights gives REQUIRED_FIELDS_MISSING; a set name with
                // total "abc" gives INVALID_INPUT, because nothing is blank.
                if (missingRequired) {
                    BeanSaveResult.REQUIRED_FIELDS_MISSING
                } else {
                    BeanSaveResult.INVALID_INPUT
                }
            } else {
                // isSaving is set before the coroutine starts, so the state shows saving at once;
                // vm.save then runs in viewModelScope and invoke returns without waiting.
                vm.updateState {
                    it.copy(
                        isSaving = true,
                        saveSucceeded = false,
                        error = null,
                    )
                }
                vm.viewModelScope.launch {
                    vm.save(localImagePath)
                }
                BeanSaveResult.STARTED
            }

            // Only the missing-fields case shows a toast here; invalid input relies on the field
            // errors or the dialog set above.
            if (result == BeanSaveResult.REQUIRED_FIELDS_MISSING) {
                ToastDialog2.showResource(context, R.string.bean_edit_toast_required)
            }
            // Branch 0 returns Unit, so result drives only the toast and never reaches the caller.
            Unit
        }

        // Here viewModel is an activity result launcher and extra a Context; the intent carries
        // the current currencyUnit.
        1 -> (viewModel as ManagedActivityResultLauncher<Intent, ActivityResult>).launch(
            CurrencySelectionActivity.createIntent(extra as Context, (stateRef.value as BeanEditUiState).currencyUnit),
        )
        2 -> {
            // A picked preset fills the row and empties the suggestion list.
            (viewModel as (String) -> Unit)(extra as String)
            (stateRef as MutableState<List<String>>).value = emptyList()
        }

        else -> {
            (viewModel as FocusManager).clearFocus()
            (extra as SoftwareKeyboardController?)?.hide()
            // Each call adds one, so 3 becomes 4 and anything reading the counter sees a new value
            // on every dismissal.
            val counter = stateRef as MutableIntState
            counter.intValue += 1
            Unit
        }
    }
}
