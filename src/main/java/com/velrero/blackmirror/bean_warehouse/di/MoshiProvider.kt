package com.velrero.blackmirror.bean_warehouse.di

import com.squareup.moshi.Moshi
import dagger.internal.c_2
import util.BrewAccountPrefs

class MoshiProvider : c_2<Moshi> {
    override fun get(): Moshi {
        // A new Moshi instance is built on every get() call.
        val moshi = Moshi.Builder().build()
        BrewAccountPrefs.checkProvided(moshi)
        return moshi
    }
}
