/*
 * Captures every argument of one AppTextKt.appTextAnnotated call in final fields so the call can
 * be replayed as a Kotlin Function2 taking a Composer and an Integer. invoke ignores the Integer
 * apart from unboxing it, then reissues the call with the stored values, the supplied composer,
 * the stored default mask unchanged, and both changed-flag words passed through
 * RecomposeScopeImplKt.updateChangedFlags, the first after 1 is ORed into it. Nothing is
 * recomputed, so a replay always uses the values captured at construction.
 */
package com.velrero.blackmirror.ui.compose.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AnnotatedTextRecomposer implements Function2<Composer, Integer, Unit> {
    public final long $color;
    public final FontFamily $fontFamily;
    public final FontStyle $fontStyle;
    public final FontWeight $fontWeight;
    public final boolean $softWrap;
    public final AnnotatedString $text;
    /**
     * Two changed-flag words handed back to appTextAnnotated on each replay; only $$changed gets 1
     * ORed in before updateChangedFlags.
     */
    public final int $$changed;
    public final int $$changed1;
    /**
     * Forwarded to appTextAnnotated unchanged, unlike the two changed-flag words.
     */
    public final int $$default;
    public final long $fontSize;
    public final long $letterSpacing;
    public final long $lineHeight;
    public final Modifier $modifier;
    public final Function1 $onTextLayout;
    public final int $overflow;
    public final Map $placeholders;
    public final int $maxLines;
    public final TextStyle $style;
    public final TextAlign $textAlign;
    public final TextDecoration $textDecoration;

    /**
     * Stores each argument in its same-named field; the parameter order differs from the field
     * declaration order but matches the argument order of appTextAnnotated in invoke.
     */
    public AnnotatedTextRecomposer(
            AnnotatedString text,
            Modifier modifier,
            long color,
            long fontSize,
            FontStyle fontStyle,
            FontWeight fontWeight,
            FontFamily fontFamily,
            long letterSpacing,
            TextDecoration textDecoration,
            TextAlign textAlign,
            long lineHeight,
            int overflow,
            boolean softWrap,
            int maxLines,
            Map placeholders,
            Function1 onTextLayout,
            TextStyle style,
            int $default,
            int $changed, 
            int $changed1
        ) {
        this.$text = text;
        this.$modifier = modifier;
        this.$color = color;
        this.$fontSize = fontSize;
        this.$fontStyle = fontStyle;
        this.$fontWeight = fontWeight;
        this.$fontFamily = fontFamily;
        this.$letterSpacing = letterSpacing;
        this.$textDecoration = textDecoration;
        this.$textAlign = textAlign;
        this.$lineHeight = lineHeight;
        this.$overflow = overflow;
        this.$softWrap = softWrap;
        this.$maxLines = maxLines;
        this.$placeholders = placeholders;
        this.$onTextLayout = onTextLayout;
        this.$style = style;
        this.$$default = $default;
        this.$$changed = $changed;
        this.$$changed1 = $changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes the Integer only; its value is discarded, and a null argument would throw a
        // NullPointerException here.
        num.intValue();
        AppTextKt.appTextAnnotated(
            this.$text, 
            this.$modifier, 
            this.$color, 
            this.$fontSize, 
            this.$fontStyle, 
            this.$fontWeight, 
            this.$fontFamily, 
            this.$letterSpacing, 
            this.$textDecoration, 
            this.$textAlign, 
            this.$lineHeight, 
            this.$overflow, 
            this.$softWrap, 
            this.$maxLines, 
            this.$placeholders, 
            this.$onTextLayout, 
            this.$style, 
            composer, 
            this.$$default, 
            RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 
            RecomposeScopeImplKt.updateChangedFlags(this.$$changed1)
        );
        // Returns Unit.INSTANCE to satisfy Function2's Unit result; the drawing happens as a side
        // effect of the call above.
        return Unit.INSTANCE;
    }
}
