/*
 * Names one flavour subgroup inside a FlavorCategory and lists its flavour strings.
 */
package app.beans

data class FlavorSubCategory(
    val name: String,
    val flavors: List<String>
)
