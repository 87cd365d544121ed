package com.velrero.blackmirror.ui.compose.components.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.room.b1_2;

/**
 * 描述：
 * 构造相关的 CompositionLocal
 */
public abstract class ThemeLocals {
    /**
     * A static local: providing a new value recomposes everything under the provider, not only its
     * readers.
     */
    public static final ProvidableCompositionLocal LocalAppDimensions =
            CompositionLocalKt.staticCompositionLocalOf(new b1_2(7));
}
