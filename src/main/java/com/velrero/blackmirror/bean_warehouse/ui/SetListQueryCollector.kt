/*
 * Turns each emitted list of bean entities into display items. It keeps entities whose name,
 * origin, estate, beans or method contains the query, ignoring case. It then sorts them by the
 * chosen key and posts the mapped CoffeeBeanItem list to the view model's beansState. A blank
 * query keeps every entity, and a null or unknown orderBy falls back to the sort field, highest
 * first.
 */
package com.velrero.blackmirror.bean_warehouse.ui

import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import com.velrero.blackmirror.bean_warehouse.data.repository.formatWeight

class SetListQueryCollector(
    private val viewModel: BeanWarehouseViewModel,
    private val orderBy: String?,
    private val query: String
) {
    /**
     * Runs once per emission. baking_date compares dates as text, with a missing date treated as
     * empty so undated beans come first. number_of_days and remaining_weight sort ascending.
     */
    suspend operator fun invoke(entities: List<BeanEntity>) {
        // Null fields never match, and a query of only spaces counts as blank, so nothing is
        // dropped.
        val filtered = entities.filter { entity ->
            query.isBlank() || listOf(entity.name, entity.origin, entity.estate, entity.beans, entity.method)
                .any { it != null && it.contains(query, ignoreCase = true) }
        }
        // Ties are broken by id, highest first
        val sorted = when (orderBy) {
            "baking_date" -> filtered.sortedWith(compareBy<BeanEntity> { it.bakingDate ?: "" }.thenByDescending { it.id })
            "number_of_days" -> filtered.sortedWith(compareBy<BeanEntity> { it.numberOfDays }.thenByDescending { it.id })
            "remaining_weight" -> filtered.sortedWith(compareBy<BeanEntity> { it.remainingWeight }.thenByDescending { it.id })
            else -> filtered.sortedWith(compareByDescending<BeanEntity> { it.sort }.thenByDescending { it.id })
        }
        // postValue allows posting from a background coroutine; if several lists are posted before
        // delivery, only the latest reaches observers.
        viewModel.beansState.postValue(sorted.map { entity ->
            CoffeeBeanItem().apply {
                setId(entity.id.toInt())
                setImageUrl(entity.imageUrl)
                setName(entity.name)
                setTotalWeight(entity.totalWeight.toFloat())
                setRemainWeight(entity.remainingWeight.toFloat())
                setCurrencyUnit(entity.currencyUnit)
                // Prices are formatted only when present; a null price stays null.
                setPrice(entity.price?.let(::formatWeight))
                setPricePerGram(entity.pricePerGram?.let(::formatWeight))
                setBakingVendor(entity.bakingVendor)
                setRoastDate(entity.bakingDate)
                setPeriod(entity.period)
                setBakingDegree(entity.bakingDegree)
                setStorage_method(entity.storageMethod)
                setOrigin(entity.origin)
                setGarden(entity.estate)
                setBeans(entity.beans)
                setMethod(entity.method)
                setAltitude(entity.altitude)
                // A missing star rating shows as 0.
                setStarRating(entity.starRating ?: 0)
                setFlavor(entity.flavor)
                setFlavorExpression(entity.flavorExpression)
                setSort(entity.sort)
                setRaiseDays(entity.numberOfDays)
                setCreatedAt(entity.createdAt)
                setUpdatedAt(entity.updatedAt)
                setVersion(entity.version.toInt())
                // Pending while an operation or a used weight still awaits upload
                setPendingSync(entity.pendingOperation != "NONE" || entity.pendingUsedWeight > 0.0)
            }
        })
    }
}
