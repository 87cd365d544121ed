package com.velrero.blackmirror.ui.compose.components.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * 描述：
 * 记录项目中统一使用的尺寸变量. AppTheme reads them from dimen resources and hands them down
 * through LocalAppDimensions. The page, row and content paddings are the page padding; the top bar
 * and the toolbar are the navigation bar height.
 */
@Immutable
data class AppDimensions(
    val iconSizeS: Dp,
    val padding: Dp,
    val headerHeight: Dp,
    val actionButtonSize: Dp,
    val cornerRadiusM: Dp
) {
    val pageHorizontalMargin: Dp get() = padding
    val rowHorizontalPadding: Dp get() = padding
    val contentHorizontalPadding: Dp get() = padding
    val contentTopPadding: Dp get() = padding
    val topBarHeight: Dp get() = headerHeight
    val toolbarHeight: Dp get() = headerHeight
}
