/*
 * Converts beans between server items, string field maps from edit forms and local BeanEntity
 * rows, and formats weights for display. Server items become new rows through toEntity, or are
 * reconciled with an existing row by mergeBeanItem, which shields rows with pending local work;
 * applySortAndListType refreshes only ordering data. Field maps use snake_case keys and either
 * build a fresh entity or patch an existing one. Entities are never changed in place: each
 * function returns a new instance or a copy.
 */
package com.velrero.blackmirror.bean_warehouse.data.repository

import com.velrero.blackmirror.bean.CoffeeBeanItem
import com.velrero.blackmirror.bean_warehouse.data.local.BeanEntity
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Raw weight strings win over the numeric fields; a raw "250.5" gives 250.5, while a null or
 * unparsable raw value falls back to totalWeight or remainWeight.
 */
fun CoffeeBeanItem.toEntity(listType: String): BeanEntity {
    // A negative period becomes 7, a starRating of 0 or below is stored as null, and a null name
    // or createdAt becomes an empty string.
    return BeanEntity(
        id = id.toLong(),
        imageUrl = imageUrl,
        name = name.orEmpty(),
        totalWeight = totalWeightRaw?.toDoubleOrNull() ?: totalWeight.toDouble(),
        remainingWeight = remainingWeightRaw?.toDoubleOrNull() ?: remainWeight.toDouble(),
        currencyUnit = currencyUnit,
        price = price?.toDoubleOrNull(),
        pricePerGram = pricePerGram?.toDoubleOrNull(),
        bakingVendor = bakingVendor,
        bakingDate = roastDate,
        period = period.takeIf { it >= 0 } ?: 7,
        bakingDegree = bakingDegree,
        storageMethod = storage_method,
        origin = origin,
        estate = garden,
        beans = beans,
        method = method,
        altitude = altitude,
        starRating = starRating.takeIf { it > 0 },
        flavor = flavor,
        flavorExpression = flavorExpression,
        sort = sort,
        numberOfDays = raiseDays,
        createdAt = createdAt.orEmpty(),
        updatedAt = updatedAt,
        listType = listType,
        version = version.toLong()
    )
}

/**
 * Missing or unparsable weights become 0.0, and a missing or unparsable period becomes 7;
 * numberOfDays, createdAt and updatedAt start empty.
 */
fun createFromMap(
    fields: Map<String, String>,
    beanId: Int,
    version: Long,
    imageUrl: String?,
    sort: Int
): BeanEntity {
    return BeanEntity(
        id = beanId.toLong(),
        imageUrl = imageUrl,
        name = fields["name"].orEmpty(),
        totalWeight = fields["total_weight"]?.toDoubleOrNull() ?: 0.0,
        remainingWeight = fields["remaining_weight"]?.toDoubleOrNull() ?: 0.0,
        currencyUnit = fields["currency_unit"],
        price = fields["price"]?.toDoubleOrNull(),
        pricePerGram = fields["price_per_g"]?.toDoubleOrNull(),
        bakingVendor = fields["baking_vendor"],
        bakingDate = fields["baking_date"],
        period = fields["period"]?.toIntOrNull() ?: 7,
        bakingDegree = fields["baking_degree"],
        storageMethod = fields["storage_method"],
        origin = fields["origin"],
        estate = fields["estate"],
        beans = fields["beans"],
        method = fields["method"],
        altitude = fields["altitude"],
        starRating = fields["star_rating"]?.toIntOrNull(),
        flavor = fields["flavor"],
        flavorExpression = fields["flavor_expression"],
        sort = sort,
        numberOfDays = 0,
        createdAt = "",
        updatedAt = null,
        version = version.toLong()
    )
}

// Beans with unsynced local changes keep their own values; only sort and version come from the server.
fun mergeBeanItem(
    local: BeanEntity,
    item: CoffeeBeanItem,
    listType: String
): BeanEntity {
    val pendingOperation = local.pendingOperation
    // A row is protected if any one of three signs of unsynced work holds: an operation other than
    // "NONE", a positive pending used weight, or a local delete.
    return if (pendingOperation != "NONE" || local.pendingUsedWeight > 0.0 || local.localDeleted) {
        // listType is left unchanged here too, so a protected row keeps its current list even if
        // the server moved it.
        local.copy(
            sort = item.sort,
            version = item.version.toLong()
        )
    } else {
        // Only the fields listed here come from the server; price, currency, vendor, degree,
        // beans, method, altitude, rating and flavor keep their local values. A negative server
        // period keeps local.period.
        local.copy(
            imageUrl = item.imageUrl,
            name = item.name.orEmpty(),
            totalWeight = item.totalWeightRaw?.toDoubleOrNull() ?: item.totalWeight.toDouble(),
            remainingWeight = item.remainingWeightRaw?.toDoubleOrNull() ?: item.remainWeight.toDouble(),
            bakingDate = item.roastDate,
            period = item.period.takeIf { it >= 0 } ?: local.period,
            storageMethod = item.storage_method,
            origin = item.origin,
            estate = item.garden,
            sort = item.sort,
            numberOfDays = item.raiseDays,
            listType = listType,
            version = item.version.toLong()
        )
    }
}

/**
 * Overwrites these four fields whatever the row's pending state is.
 */
fun applySortAndListType(
    entity: BeanEntity,
    item: CoffeeBeanItem,
    listType: String
): BeanEntity {
    return entity.copy(
        sort = item.sort,
        numberOfDays = item.raiseDays,
        listType = listType,
        version = item.version.toLong()
    )
}

fun applyFieldUpdates(
    entity: BeanEntity,
    fields: Map<String, String>
): BeanEntity {
    // Folds each map entry into the copy; keys not listed below are ignored.
    var updated = entity
    fields.forEach { (key, value) ->
        updated = when (key) {
            "name" -> updated.copy(name = value)
            "estate" -> updated.copy(estate = value)
            "beans" -> updated.copy(beans = value)
            "method" -> updated.copy(method = value)
            "total_weight" -> updated.copy(totalWeight = value.toDoubleOrNull() ?: updated.totalWeight)
            "remaining_weight" -> updated.copy(remainingWeight = value.toDoubleOrNull() ?: updated.remainingWeight)
            "baking_date" -> updated.copy(bakingDate = value)
            "baking_vendor" -> updated.copy(bakingVendor = value)
            "period" -> updated.copy(period = value.toIntOrNull() ?: updated.period)
            "storage_method" -> updated.copy(storageMethod = value)
            "origin" -> updated.copy(origin = value)
            "currency_unit" -> updated.copy(currencyUnit = value)
            "price" -> updated.copy(price = value.toDoubleOrNull())
            "price_per_g" -> updated.copy(pricePerGram = value.toDoubleOrNull())
            "baking_degree" -> updated.copy(bakingDegree = value)
            "star_rating" -> updated.copy(starRating = value.toIntOrNull())
            "altitude" -> updated.copy(altitude = value)
            "flavor" -> updated.copy(flavor = value)
            "flavor_expression" -> updated.copy(flavorExpression = value)
            else -> updated
        }
    }
    return updated
}

/**
 * BigDecimal.valueOf goes through the double's shortest decimal form, so 250.0 prints "250" and
 * 12.50 prints "12.5"; both 0.0 and -0.0 have signum 0 and print "0".
 */
fun formatWeight(value: Double): String {
    val decimal = BigDecimal.valueOf(value)
    // Zero is normalized explicitly so it prints as "0" rather than "0.0".
    return (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
        .toPlainString()
}
