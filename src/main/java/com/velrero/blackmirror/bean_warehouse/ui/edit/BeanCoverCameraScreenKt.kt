/*
 * Builds a full-screen camera capture screen in Compose around a CameraX PreviewView. The screen
 * is stacked top to bottom: a 64dp top bar with back and switch buttons, a preview area that takes
 * all the remaining height, and a 180dp control panel with two self-timer buttons on either side
 * of a shutter. The screen holds no state of its own. Every flag comes in as a parameter, and
 * every tap is passed out through a callback. The caller gets the PreviewView through
 * onViewUpdate, so it can attach the camera output to it.
 */
package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.view.View
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText

/**
 * Renders from its parameters alone. showGrid gates the grid overlay and the switch button's
 * enablement, isActive sets the switch icon tint, and isDisabled dims the shutter and blocks its
 * clicks.
 */
@Composable
fun BeanCoverCameraScreen(
    showGrid: Boolean,
    isActive: Boolean,
    isDisabled: Boolean,
    isEnabled: Boolean,
    onBack: () -> Unit,
    onSwitch: () -> Unit,
    onLeft: () -> Unit,
    onShutter: () -> Unit,
    onRight: () -> Unit,
    onViewUpdate: (View) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Text(text = "", color = Color(0xFF8A8A8A), fontSize = 14.sp)
                BeanCoverCloseIcon()
            }
            // The button is only clickable while showGrid is true, while its tint comes from
            // isActive, so the two are set independently.
            IconButton(onClick = onSwitch, enabled = showGrid) {
                Icon(
                    painter = painterResource(R.drawable.baseline_cameraswitch_24),
                    contentDescription = stringResource(R.string.common_action_switch),
                    tint = if (isActive) Color.White else Color(0xFF8A8A8A),
                )
            }
        }
        // weight(1f) gives the preview whatever height is left after the 64dp bar and the 180dp
        // panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            // The factory lambda is remembered with onViewUpdate as its key, so a new callback
            // yields a new factory. onViewUpdate runs once when the PreviewView is created and
            // again through update on each recomposition, so the caller should tolerate repeated
            // calls with the same view.
            AndroidView(
                factory = remember(onViewUpdate) { { context ->
                    PreviewView(context).apply {
                        onViewUpdate(this)

                    }
                } },
                modifier = Modifier.fillMaxSize(),
                update = onViewUpdate,
            )
            // The grid and the preparing label are drawn over the preview, and only one of them
            // shows at a time.
            if (showGrid) {
                CameraGrid(modifier = Modifier.fillMaxSize())
            } else {
                appText(
                    text = stringResource(R.string.bean_cover_camera_preparing),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White.copy(alpha = 0.75f),
                    fontSize = 14.sp,
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(Color.Black)
                .padding(horizontal = 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            appText(
                text = stringResource(R.string.bean_cover_self_timer_hint),
                color = Color.White,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(14.dp))
            // SpaceBetween spreads the three 76dp-wide controls so that the shutter sits in the
            // middle.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CameraControlButton(
                    painter = painterResource(R.drawable.counter_0_8),
                    text = stringResource(R.string.bean_cover_self_timer_off),
                    size = 25.dp,
                    onClick = onLeft,
                )
                // Shutter button, dimmed and not clickable while disabled
                val shutterLabel = stringResource(R.string.camera_take_photo)
                // The order of the modifiers matters here. alpha dims everything below it. clip
                // comes before clickable, so the ripple stays inside the circle. The 8dp padding
                // is applied last, so it insets the inner disc from the 4dp border and leaves a
                // 4dp gap ring.
                Box(
                    modifier = Modifier
                        .size(76.dp)
                        .semantics { contentDescription = shutterLabel }
                        .alpha(if (isDisabled) 0.55f else 1f)
                        .clip(CircleShape)
                        .border(4.dp, Color.White, CircleShape)
                        .clickable(enabled = !isDisabled, onClick = onShutter)
                        .padding(8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The disc fills the padded area, which is 76 - 2×8 = 60dp across.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                            .background(Color.White),
                    )
                }
                CameraControlButton(
                    painter = painterResource(R.drawable.counter_10_4),
                    text = stringResource(R.string.bean_cover_self_timer_10s),
                    size = 30.dp,
                    onClick = onRight,
                )
            }
        }
    }
}

/**
 * Stacks a bordered icon circle over a label, and the whole 76dp-wide column is the click target.
 * The text serves as both the visible label and the icon's content description.
 */
@Composable
fun CameraControlButton(
    painter: Painter,
    text: String,
    size: Dp,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .width(76.dp)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The ring is fixed at 52dp, and only the icon inside scales with size. The callers pass
        // 25dp and 30dp, which leaves margins of 13.5dp and 11dp on each side.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .border(1.dp, Color(0xFF6B7280), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painter,
                contentDescription = text,
                modifier = Modifier.size(size),
                tint = Color.White,
            )
        }
        // The spacing and font here are fixed, so labels under both timer buttons line up
        // regardless of icon size.
        Spacer(Modifier.height(7.dp))
        appText(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Draws one horizontal line and one vertical line through the centre of whatever area the modifier
 * gives it. Nothing is drawn until layout gives the canvas a size.
 */
@Composable
fun CameraGrid(
    modifier: Modifier,
) {
    Canvas(modifier = modifier) {
        // fourth * 2 equals 0.5, so each line sits at half of its dimension. On a 1080×1920
        // canvas, the horizontal line runs at y = 960 and the vertical line at x = 540, each 2px
        // wide.
        val fourth = 0.25f
        drawLine(
            color = Color(0xFF7E2A2A),
            start = Offset(0f, size.height * fourth * 2),
            end = Offset(size.width, size.height * fourth * 2),
            strokeWidth = 2f,
        )
        drawLine(
            color = Color(0xFF7E2A2A),
            start = Offset(size.width * fourth * 2, 0f),
            end = Offset(size.width * fourth * 2, size.height),
            strokeWidth = 2f,
        )
    }
}
