/*
 * Holds a private Timing accumulator that tracks a sample count, a running total and a maximum. It
 * can reset all three and report the average and maximum as text.
 */
package com.velrero.blackmirror.game.ui

import java.util.Locale

class GameMotionDiagnostics {

    private class Timing {
        var count = 0
            private set
        var total = 0.0
            private set
        var max = 0.0
            private set

        fun add(value: Double) {
            count += 1
            total += value
            // max starts at 0.0, so negative samples never raise it.
            max = maxOf(max, value)
        }

        fun clear() {
            count = 0
            total = 0.0
            max = 0.0
        }

        fun summary(): String {
            if (count == 0) return "n/a"
            // For samples 2.0, 4.0 and 9.0 this gives "5.00/9.00". Locale.US keeps the decimal
            // separator a dot.
            return String.format(Locale.US, "%.2f/%.2f", total / count, max)
        }
    }
}
