/*
 * Creates a view model by finding the initializer whose clazz matches the requested class and
 * calling it with the extras, failing when none matches.
 */
package app.viewmodel

import androidx.lifecycle.l1_2
import androidx.lifecycle.n1_2
import reflect.ClassNames

class InitializerViewModelFactory(vararg val initializers: BallTrailState) : n1_2 {

    @Suppress("UNCHECKED_CAST")
    override fun <T : l1_2> create(
        modelClass: Class<T>,
        extras: BeanWarehouseRepository
    ): T {
        val modelKClass = modelClass.kotlin
        // When several initializers share a class, the first one listed wins.
        val viewModel = initializers.firstOrNull { it.clazz == modelKClass }?.initializer?.invoke(extras)
        require(viewModel != null) { "No initializer set for given class ${ClassNames.nameOf(modelKClass)}" }
        return viewModel as T
    }
}
