/*
 * Names three setup values that can be missing: powder weight and two ratios.
 */
package com.velrero.blackmirror.brew.setup

enum class MissingSetupField {
    POWDER_WEIGHT,
    POWDER_WATER_RATIO,
    POWDER_LIQUID_RATIO,
}
