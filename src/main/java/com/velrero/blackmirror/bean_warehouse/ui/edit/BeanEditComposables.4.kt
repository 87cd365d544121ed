package com.velrero.blackmirror.bean_warehouse.ui.edit

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.load
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

/**
 * Shared pieces of the bean edit screen. HeroBgColor shows in any area the image does not cover.
 */
object BeanEditComposables {
    val HeroBgColor = Color(0xFF121214)

    @Composable
    fun ImageHero(
        image: String?,
        sideMargin: Dp,
        onUpload: () -> Unit,
        onRetry: () -> Unit
    ) {
        // Padding is applied before aspectRatio, so the 4:3 ratio uses the width left after the
        // margins. For example, 400dp wide with a 20dp margin gives 360dp by 270dp. Box draws its
        // children in order, so the replace button is drawn over the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = sideMargin)
                .aspectRatio(1f / 0.75f)
                .background(HeroBgColor),
            contentAlignment = Alignment.TopStart
        ) {
            // A null, empty or whitespace-only image shows the placeholder instead of trying to
            // load it.
            if (!image.isNullOrBlank()) {
                // The string is read here because the factory and update lambdas are not
                // composable.
                val description = stringResource(R.string.beans_edit_photo_preview)
                // The factory builds the ImageView once. The update block runs again on
                // recomposition, so a changed image starts a new load into the same view.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { context ->
                        ImageView(context).apply {
                            // This matches the placeholder's ContentScale.Crop, so both fill the
                            // box the same way.
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            contentDescription = description
                        }
                    },
                    update = { imageView ->
                        imageView.contentDescription = description
                        imageView.load(image) {
                            crossfade(true)
                        }
                    }
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_bean),
                    contentDescription = stringResource(R.string.beans_edit_photo_placeholder_hint),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.Center
                )
            }

            // 右下角更换图片按钮
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 2.dp, bottom = 10.dp)
                    .clickable(onClick = onUpload),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_camera),
                    contentDescription = stringResource(R.string.beans_edit_photo_replace),
                    modifier = Modifier.size(20.dp),
                    tint = AppThemeColors.White.copy(alpha = 0.85f)
                )
                Spacer(modifier = Modifier.height(4.dp))
                appText(
                    text = stringResource(R.string.beans_edit_photo_replace),
                    color = AppThemeColors.White.copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
