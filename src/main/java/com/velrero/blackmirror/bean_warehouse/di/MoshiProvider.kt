/*
 * Gives Dagger a Moshi instance with no added adapters, building a new one on every get call.
 */
package com.velrero.blackmirror.bean_warehouse.di

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions

class MoshiProvider : Factory<Moshi> {
    override fun get(): Moshi {
        val moshi = Moshi.Builder().build()
        Preconditions.checkNotNullFromProvides(moshi)
        return moshi
    }
}
