/*
 * Two ratio kinds: powder to water, or powder to liquid.
 */
package com.velrero.blackmirror.ui.brew.dashboard

internal enum class RatioKind {
    POWDER_WATER,
    POWDER_LIQUID
}
