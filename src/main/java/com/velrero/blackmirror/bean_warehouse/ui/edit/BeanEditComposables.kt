package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrero.blackmirror.R
import com.velrero.blackmirror.bean_warehouse.ui.components.FlavorPickerBottomSheet
import com.velrero.blackmirror.bean_warehouse.ui.components.RoastDatePickerBottomSheet
import com.velrero.blackmirror.ui.compose.components.ConfirmDialog
import com.velrero.blackmirror.ui.compose.components.theme.LocalAppDimensions
import kotlinx.coroutines.delay

/**
 * 页面背景色
 */
val PageBackgroundColor = Color(0xFF050505)

val SurfaceColor = Color(0xFF121214)

val MutedTextColor = Color(0xFF4B5563)

internal val LocalEditStyle = staticCompositionLocalOf { TextStyle.Default }

/**
 * 说明文字样式
 */
private val CaptionStyle = TextStyle(
    fontSize = 12.sp,
    letterSpacing = 1.sp
)

/**
 * 主界面
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BeanEditScreen(
    beanId: Int?,
    defaultImagePath: String?,
    onNavigateBack: () -> Unit,
    onSaveSuccess: () -> Unit,
    viewModel: BeanEditViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val kb: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    val dims = LocalAppDimensions.current

    // Computed once for all rows so every label column has the same width.
    val maxLabelWidth = rememberFormLabelWidth()

    val scrollState = rememberScrollState()
    // FocusRange(0, 0) is the reset state.
    val focusRangeState = remember { mutableStateOf(FocusRange(0, 0)) }
    val isDragged by scrollState.interactionSource.collectIsDraggedAsState()
    val interactionSource = remember { MutableInteractionSource() }
    var showFlavorSheet by remember { mutableStateOf(false) }
    var showDatePicker by remember { mutableStateOf(false) }
    var showLeaveConfirm by remember { mutableStateOf(false) }
    var dragFocusCount by remember { mutableIntStateOf(0) }
    var restoringFocusRange by remember { mutableStateOf(false) }

    // Keyed on focusManager and kb so the same lambda is reused across recompositions. It also
    // resets the drag focus counter.
    val dismissDrag = remember(focusManager, kb) {
        {
            focusManager.clearFocus()
            kb?.hide()
            dragFocusCount = 0
        }
    }

    // Runs whenever the focus range changes, but acts only after at least two drag-driven focus
    // changes. Resetting the range to (0, 0) changes this effect's own keys, so the flag keeps
    // that reset from starting a second overlapping reset.
    LaunchedEffect(focusRangeState.value.start, focusRangeState.value.end) {
        if (dragFocusCount >= 2 && !restoringFocusRange) {
            restoringFocusRange = true
            focusManager.clearFocus()
            // The short delays let the focus clear settle before the range is reset, and again
            // before new resets are allowed.
            delay(50)
            focusRangeState.value = FocusRange(0, 0)
            dragFocusCount = 0
            delay(50)
            restoringFocusRange = false
        }
    }

    // Remembered per ViewModel so the launcher receives a stable callback.
    val setDetailsExpanded = remember(viewModel) { { expanded: Boolean -> viewModel.setDetailsExpanded(expanded) } }
    val detailsLauncher = rememberLauncherForActivityResult(androidx.fragment.app.x0_2(4), setDetailsExpanded)
    val setFavorite = remember(viewModel) { { value: Boolean -> viewModel.setFavorite(value) } }
    val favoriteLauncher = rememberLauncherForActivityResult(androidx.fragment.app.x0_2(4), setFavorite)

    // A null beanId means a new bean, so the form is cleared, including any image.
    LaunchedEffect(beanId) {
        if (beanId != null) {
            viewModel.loadBeanForEdit(beanId)
        } else {
            viewModel.clear(keepImage = false)
        }
    }

    // Keyed on saved, so the toast and callback fire once each time saved turns true.
    LaunchedEffect(uiState.saved) {
        if (uiState.saved) {
            Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_SHORT).show()
            onSaveSuccess()
        }
    }

    // Collected for the lifetime of this ViewModel. Both page-opening events end this screen
    // through onSaveSuccess.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is BeanEditEvent.ShowToast -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                is BeanEditEvent.OpenEnergyPage -> onSaveSuccess()
                is BeanEditEvent.OpenExtractionPage -> onSaveSuccess()
            }
        }
    }

    // Keyed on the error value, so the same message repeated without change is not shown again.
    LaunchedEffect(uiState.error) {
        if (uiState.error != null) {
            Toast.makeText(context, uiState.error, Toast.LENGTH_SHORT).show()
        }
    }

    // Fires 300ms after a scroll drag starts. If the drag ends sooner, the key change cancels this
    // effect and focus is kept.
    LaunchedEffect(isDragged) {
        if (isDragged) {
            delay(300)
            dismissDrag()
        }
    }

    // An image the user chose wins. The default path is shown only for an existing bean (beanId
    // not null) while it is still loading or not yet in edit mode. A new bean never gets the
    // default, and keeping the existing image yields null.
    val effectiveImagePath = if (uiState.keepExistingImage) null else {
        uiState.imagePath?.takeIf { it.isNotBlank() }
            ?: if (beanId != null && (!uiState.isEditMode || uiState.isLoading)) defaultImagePath else null
    }

    // Ignores taps while a save is running, on top of the button being disabled.
    val handleSave = {
        if (!uiState.saving) {
            viewModel.save(context)
        }
    }
    // The system back and the toolbar arrow share this path. Unsaved changes ask for confirmation
    // instead of leaving.
    val onBackPress = {
        focusManager.clearFocus()
        if (uiState.hasUnsavedChanges) {
            showLeaveConfirm = true
        } else {
            onNavigateBack()
        }
    }

    BackHandler(onBack = onBackPress)

    // Only the side and top insets go to the Scaffold. The bottom edge is not padded here.
    val insets = WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.bean_edit_title),
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackPress) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "返回"
                        )
                    }
                },
                actions = {
                    TextButton(
                        onClick = handleSave,
                        enabled = !uiState.saving
                    ) {
                        if (uiState.saving) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                                color = MaterialTheme.colorScheme.primary
                            )
                        } else {
                            Text("保存")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                )
            )
        },
        containerColor = PageBackgroundColor,
        contentWindowInsets = insets
    ) { innerPadding ->
        BeanEditScaffoldContent(
            innerPadding = innerPadding,
            uiState = uiState,
            viewModel = viewModel,
            context = context,
            focusManager = focusManager,
            scrollState = scrollState,
            interactionSource = interactionSource,
            focusRangeState = focusRangeState,
            maxLabelWidth = maxLabelWidth,
            effectiveImagePath = effectiveImagePath,
            dims = dims,
            detailsLauncher = detailsLauncher,
            favoriteLauncher = favoriteLauncher,
            dragFocusCount = dragFocusCount,
            onDismissDrag = dismissDrag,
            onShowDatePicker = { showDatePicker = true },
            onShowFlavorSheet = { showFlavorSheet = true }
        )
    }

    if (showDatePicker) {
        RoastDatePickerBottomSheet(
            uiState.bakingDate,
            { showDatePicker = false },
            { date ->
                viewModel.setRoastDate(date)
                showDatePicker = false
            }
        )
    }

    if (showFlavorSheet) {
        val flavorOptions = uiState.flavorOptions
        // Flavors are stored as one string split on both the ASCII and the full-width comma. For
        // example, "Citrus， Berry,,Cocoa" becomes [Citrus, Berry, Cocoa], with blanks dropped.
        val selectedFlavors = uiState.flavor.split(",", "\uff0c")
            .map { it.trim() }
            .filter { it.isNotBlank() }
        FlavorPickerBottomSheet(
            flavorOptions,
            selectedFlavors,
            { showFlavorSheet = false },
            { flavors ->
                viewModel.setFlavor(flavors)
                showFlavorSheet = false
            },
            0
        )
    }

    // 未保存离开确认弹窗
    if (showLeaveConfirm) {
        // Cancel only closes the dialog. The positive button leaves the screen through
        // onNavigateBack.
        ConfirmDialog(
            title = stringResource(R.string.bean_edit_leave_confirm_title),
            message = stringResource(R.string.bean_edit_leave_confirm_message),
            negativeText = stringResource(R.string.cancel),
            positiveText = stringResource(R.string.bean_edit_leave_confirm_save),
            onNegative = { showLeaveConfirm = false },
            onPositive = onNavigateBack
        )
    }

    // 复购提醒弹窗
    if (uiState.repurchaseReminderVisible) {
        // Has no negative button and ignores outside taps, so it closes only through confirm.
        ConfirmDialog(
            title = stringResource(R.string.info_repurchase_reminder_title),
            message = stringResource(R.string.info_repurchase_reminder_message),
            negativeText = null,
            positiveText = stringResource(R.string.confirm),
            onNegative = viewModel::dismissRepurchaseReminder,
            onPositive = viewModel::confirmRepurchaseReminder,
            dismissOnClickOutside = false
        )
    }
}

/**
 * 表单标签的最大宽度（必填项带 " *"），再加 10dp 间距
 */
@Composable
private fun rememberFormLabelWidth(): Dp {
    // The flag marks required fields, which are measured with a trailing " *".
    val labelsWithRequired = listOf(
        stringResource(R.string.bean_name_label) to true,
        stringResource(R.string.roast_date_label) to true,
        stringResource(R.string.bean_origin_label) to true,
        stringResource(R.string.bean_region_label) to false,
        stringResource(R.string.bean_varietal_label) to false,
        stringResource(R.string.bean_price_label) to false,
        stringResource(R.string.info_label_bag_weight) to false,
        stringResource(R.string.info_label_net_weight) to false,
        stringResource(R.string.info_label_processing) to false,
        stringResource(R.string.info_label_fermentation) to false,
        stringResource(R.string.flavor_picker_hint) to false,
        stringResource(R.string.form_label_brewing_method) to false,
        stringResource(R.string.recommended_brewing) to false
    )

    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // All labels are measured with this fixed style.
    val labelTextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)

    // The list is rebuilt on every composition, but remember compares keys with equals. Equal
    // labels reuse the cached width, so measuring reruns only on a locale or density change.
    return remember(labelsWithRequired, density) {
        // The list is fixed and never empty, so maxOf cannot throw. If the widest label with " *"
        // measures 84dp, the result is 94dp.
        labelsWithRequired.maxOf { (text, isRequired) ->
            val t = if (isRequired) "$text *" else text
            with(density) {
                textMeasurer.measure(t, labelTextStyle).size.width.toDp()
            }
        } + 10.dp
    }
}
