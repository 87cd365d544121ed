package com.velrero.blackmirror.ui.share

/** Weights are stored as "value,unit"; a value without the comma has no unit yet. */
object WeightFormat {
    @JvmStatic
    fun hasUnit(weight: String?): Boolean = weight != null && weight.contains(",")
}
