package common

/** Number checks shared by the game engine: a usable reading is a finite number. */
object MathChecks {
    @JvmStatic
    fun isValid(value: Double): Boolean = value.isFinite()
}
