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
    // The last water reading at a pour boundary, and the pour ordinals already given an epoch.
    var lastGrams = 0.0
    val recordedOrdinals = HashSet<Int>()

    fun currentNetGrams(): Double = committedGrams + netGrams
}
