package app.scale.identity

/**
 * The identity chosen among candidates, and whether another known candidate named a different
 * model.
 */
data class CandidateResult(
    val identity: ScaleIdentity,
    val conflict: Boolean,
    val conflicting: ScaleIdentity?,
) {
    companion object {
        /**
         * Unknown and null candidates take no part; the highest source priority wins, the earliest
         * on a tie.
         */
        @JvmStatic
        fun select(vararg candidates: ScaleIdentity?): CandidateResult {
            val known = candidates.filterNotNull().filter { it.isKnown() }
            if (known.isEmpty()) {
                return CandidateResult(
                    ScaleIdentity.Source.unknown(candidates.filterNotNull().firstOrNull()?.macAddress ?: ""),
                    false,
                    null
                )
            }
            val best = known.maxBy { it.source.priority }
            val conflicting = known.firstOrNull { it.model != best.model }
            return CandidateResult(best, conflicting != null, conflicting)
        }
    }
}
