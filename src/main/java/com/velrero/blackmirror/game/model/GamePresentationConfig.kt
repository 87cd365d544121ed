/*
 * Serializable display settings kept as raw strings, where each field defaults to null when it is
 * not given.
 */
package com.velrero.blackmirror.game.model

import java.io.Serializable

data class GamePresentationConfig(
    val backgroundColor: String? = null,
    val fenceColor: String? = null,
    val centerColor: String? = null,
    val musicUrl: String? = null,
) : Serializable
