package app.game.engine

import com.velrero.blackmirror.game.model.ResultCurvePoint

/**
 * The ranked round's poured-weight curve across its maps: points start at the origin, the
 * current map begins at timeOffsetMs, and gramsOffset keeps the curve continuous after a rollback.
 */
class RankCurveLog {
    var stageIndex = 0
    var timeOffsetMs = 0L
    var gramsOffset = 0.0
    val points = arrayListOf(ResultCurvePoint(0L, 0.0))
}
