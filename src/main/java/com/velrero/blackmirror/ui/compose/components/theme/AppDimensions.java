/*
 * Record of five Dp sizes, the type carried by ThemeLocals.LocalAppDimensions. Four extra getters
 * expose existing components under other names, and hashCode and toString are written out by hand
 * over all five components.
 */
package com.velrero.blackmirror.ui.compose.components.theme;

import androidx.compose.ui.unit.Dp;

/**
 * 描述：
 * 记录项目中统一使用的尺寸变量
 */
public record AppDimensions(
        Dp pageHorizontalMargin,
        Dp pageVerticalMargin,
        Dp topBarHeight,
        Dp cardHorizontalPadding,
        Dp postItemSpacing
) {
    // The sound settings screen reads its row, content and toolbar sizes under these names.
    public Dp getRowHorizontalPadding() {
        // Returns pageHorizontalMargin, as the content horizontal and content top getters below
        // also do, so changing that single component shifts all three paddings.
        return pageHorizontalMargin;
    }

    public Dp getContentHorizontalPadding() {
        return pageHorizontalMargin;
    }

    public Dp getContentTopPadding() {
        return pageHorizontalMargin;
    }

    public Dp getToolbarHeight() {
        return topBarHeight;
    }

    @Override
    public int hashCode() {
        // Computes a times 31 to the fourth, plus b times 31 cubed, plus c times 31 squared, plus
        // d times 31, plus e, in declaration order, so records equal by their components hash
        // alike.
        int result = pageHorizontalMargin.hashCode() * 31;
        result = (result + pageVerticalMargin.hashCode()) * 31;
        result = (result + topBarHeight.hashCode()) * 31;
        result = (result + cardHorizontalPadding.hashCode()) * 31;
        return postItemSpacing.hashCode() + result;
    }

    @Override
    public String toString() {
        String horizontalMargin = pageHorizontalMargin.toString();
        String verticalMargin = pageVerticalMargin.toString();
        String barHeight = topBarHeight.toString();
        String cardPadding = cardHorizontalPadding.toString();
        String itemSpacing = postItemSpacing.toString();
        StringBuilder builder = new StringBuilder("AppDimensions(pageHorizontalMargin=").append(horizontalMargin)
                .append(", pageVerticalMargin=").append(verticalMargin).append(", topBarHeight=");
        builder.append(barHeight).append(", cardHorizontalPadding=").append(cardPadding).append(", postItemSpacing=");
        return builder.append(itemSpacing).append(")").toString();
    }
}
