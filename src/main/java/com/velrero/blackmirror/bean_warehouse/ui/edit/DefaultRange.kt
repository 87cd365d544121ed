package com.velrero.blackmirror.bean_warehouse.ui.edit

/**
 * Measured height of the form viewport: the current height and the largest seen so far. A
 * visible height below the total means the keyboard shrank the form; (0, 0) is not measured yet.
 */
data class DefaultRange(val visibleHeight: Int, val totalHeight: Int)
