/*
 * Four brew sound cues: two for the countdown, two for powder targets.
 */
package com.velrero.blackmirror.sound

enum class BrewSoundEvent {
    COUNTDOWN_TICK,
    COUNTDOWN_COMPLETE,
    TARGET_POWDER_WATER,
    TARGET_POWDER_LIQUID
}
