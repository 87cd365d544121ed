package com.velrero.blackmirror.ui.compose.components.theme;

import androidx.compose.ui.unit.Dp;
import androidx.datastore.preferences.protobuf.h0_2;

/**
 * 描述：
 * 记录项目中统一使用的尺寸变量
 */
public record AppDimensions(
        float pageHorizontalMargin,
        float pageVerticalMargin,
        float topBarHeight,
        float cardHorizontalPadding,
        float postItemSpacing
) {
    /**
     * Each Dp is hashed through Dp's own helper and combined with a 31 multiplier, so records with
     * equal dimensions hash equally; keep the field order when adding one.
     */
    @Override
    public int hashCode() {
        int result = Dp.hashCode_impl(pageHorizontalMargin) * 31;
        result = androidx.activity.b_2.D(pageVerticalMargin, result, 31);
        result = androidx.activity.b_2.D(topBarHeight, result, 31);
        result = androidx.activity.b_2.D(cardHorizontalPadding, result, 31);
        return Dp.hashCode_impl(postItemSpacing) + result;
    }

    /**
     * Prints each value in Dp text form inside parentheses, in declaration order.
     */
    @Override
    public String toString() {
        String horizontalMargin = Dp.toString_impl(pageHorizontalMargin);
        String verticalMargin = Dp.toString_impl(pageVerticalMargin);
        String barHeight = Dp.toString_impl(topBarHeight);
        String cardPadding = Dp.toString_impl(cardHorizontalPadding);
        String itemSpacing = Dp.toString_impl(postItemSpacing);
        StringBuilder builder = h0_2.w("AppDimensions(pageHorizontalMargin=", horizontalMargin,
                ", pageVerticalMargin=", verticalMargin, ", topBarHeight=");
        h0_2.E(builder, barHeight, ", cardHorizontalPadding=", cardPadding, ", postItemSpacing=");
        return androidx.activity.b_2.q(builder, itemSpacing, ")");
    }
}
