/*
 * Holds a set of flags and a per-tag map of allowed violation classes, copied into a private
 * mutable map and exposed read-only; EMPTY has neither.
 */
package app.fragment.strictmode

internal class ViolationPolicy(
  val flags: Set<Flag>,
  allowedViolations: Map<String, Set<Class<*>>>
) {
  private val _allowedViolations = mutableMapOf<String, Set<Class<*>>>()
  val allowedViolations: Map<String, Set<Class<*>>> get() = _allowedViolations

  init {
    for ((tag, violationClass) in allowedViolations.entries) {
      _allowedViolations[tag] = violationClass
    }
  }

  companion object {
    val EMPTY = ViolationPolicy(setOf(), mapOf())
  }
}
