/*
 * Declares the static CompositionLocal through which composables read AppDimensions.
 */
package com.velrero.blackmirror.ui.compose.components.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * 描述：
 * 构造相关的 CompositionLocal
 */
public abstract class ThemeLocals {
    public static final ProvidableCompositionLocal<AppDimensions> LocalAppDimensions =
            CompositionLocalKt.staticCompositionLocalOf(() -> {
                // Reading it with no provider above throws, so every tree that uses it must
                // provide an AppDimensions first.
                throw new IllegalStateException("No AppDimensions provided");
            });
}
