/*
 * Renders the bean edit form as a screen body. It shows a cover image header and then four stacked
 * cards, all inside one vertically scrolling column that fills the padded area it is given. All
 * state and launchers arrive through the constructor, so the class only wires callbacks to the
 * view model, the activity launchers and the shared MutableState flags. During layout it writes
 * the viewport height into formViewportHeight, and then passes that value and the label width to
 * the cards through composition locals.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.beans.BeanEditUiState
import kotlin.math.max

/**
 * Implements a composable function type that takes PaddingValues, so an instance can be passed
 * wherever such a content lambda is expected.
 */
internal class BeanEditScreenContent(
    private val scrollState: ScrollState,
    private val pageInteractionSource: MutableInteractionSource,
    private val dismissInputOverlays: () -> Unit,
    private val formViewportHeight: MutableState<DefaultRange>,
    private val coverImageUri: String,
    private val appDimensions: com.velrero.blackmirror.ui.compose.components.theme.AppDimensions,
    private val coverCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val viewModel: BeanEditViewModel,
    private val formLabelWidth: Dp,
    private val currencySelectionLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val uiState: androidx.compose.runtime.State<BeanEditUiState>,
    private val focusManager: FocusManager,
    private val showRoastDatePicker: MutableState<Boolean>,
    private val showFlavorDialog: MutableState<Boolean>,
    private val presetMenuDismissVersion: MutableIntState,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(
        padding: PaddingValues,
    ) {
        // The order of the modifiers matters. onSizeChanged sits before verticalScroll, so it
        // reports the visible viewport height after padding rather than the full scrolled content.
        // The background is likewise drawn on the viewport. The clickable has no ripple; it
        // catches taps on empty form space and calls dismissInputOverlays. For example, a stored
        // total of 1800 and a new height of 1200 give DefaultRange(1200, 1800).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .onSizeChanged { size ->
                    // Keep the current height together with the largest height seen so far
                    formViewportHeight.value = DefaultRange(
                        size.height,
                        max(formViewportHeight.value.totalHeight, size.height),
                    )
                }
                .background(PageBackgroundColor)
                .verticalScroll(scrollState)
                .clickable(
                    interactionSource = pageInteractionSource,
                    indication = null,
                    onClick = dismissInputOverlays,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping upload starts the cover camera activity through coverCameraLauncher, and
            // retry clears the stored cover image in the view model.
            BeanEditComposables.ImageHero(
                image = coverImageUri,
                sideMargin = appDimensions.pageHorizontalMargin,
                onUpload = { coverCameraLauncher.launch(BeanCoverCameraActivity.createIntent(context)) },
                onRetry = viewModel::clearCoverImage,
            )

            // Reading formViewportHeight.value here ties this subtree to the size updates above,
            // so a change in height recomposes the cards with the new LocalFlavorChipSpacing
            // value.
            CompositionLocalProvider(
                LocalEditStyle provides formLabelWidth,
                LocalFlavorChipSpacing provides formViewportHeight.value,
            ) {
                Column(
                    modifier = Modifier.padding(
                        start = appDimensions.pageHorizontalMargin,
                        top = 20.dp,
                        end = appDimensions.pageHorizontalMargin,
                        bottom = 56.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The form cards receive the State object rather than its value, so each one
                    // reads the fields it needs itself.
                    FormCard {
                        BeanEditFormContent(
                            viewModel = viewModel,
                            currencySelectionLauncher = currencySelectionLauncher,
                            context = context,
                            uiState = uiState,
                        ).Content(this)
                    }
                    FormCard {
                        BeanEditScreenBasicContent(
                            viewModel = viewModel,
                            focusManager = focusManager,
                            uiState = uiState,
                            showRoastDatePicker = showRoastDatePicker,
                        ).invoke(this)
                    }
                    // Reads three fields straight from uiState.value. Rating and note edits go
                    // through updater objects bound to the view model. Tapping tags only sets
                    // showFlavorDialog to true, and nothing in this class resets it.
                    SensoryCard(
                        rating = uiState.value.starRating,
                        tags = uiState.value.flavor,
                        note = uiState.value.flavorExpression,
                        onRatingChange = StarRatingUpdater(viewModel),
                        onTagsClick = { showFlavorDialog.value = true },
                        onNoteChange = FlavorExpressionUpdater(viewModel),
                    )
                    FormCard {
                        // presetMenuDismissVersion is passed on as a shared counter, and this
                        // class never changes it.
                        BeanEditScreenOriginContent(
                            viewModel = viewModel,
                            uiState = uiState,
                            presetMenuDismissVersion = presetMenuDismissVersion,
                        ).invoke(this)
                    }
                }
            }
        }
    }
}
