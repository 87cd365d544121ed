/*
 * Hands out a new Compose MutableState on each call, always starting from the boolean given at
 * construction.
 */
package com.velrero.blackmirror.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MutableBooleanStateFactory(private val initialValue: Boolean) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(initialValue)
    }
}
