package app.game.engine

import com.velrero.blackmirror.game.model.PourEpoch

/**
 * Poured weight since the last tare: netGrams is the current pour over tareGrams, committedGrams
 * what earlier pours (closed epochs) added, history those epochs.
 */
class NetWeightTracker(val tareGrams: Double) {
    var netGrams = 0.0
    var committedGrams = 0.0
    val history = ArrayList<PourEpoch>()

    fun currentNetGrams(): Double = committedGrams + netGrams
}
