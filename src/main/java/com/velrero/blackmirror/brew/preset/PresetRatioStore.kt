/*
 * Declares a Preferences DataStore extension on Context, stored in a single file named
 * preset_ratio_store.
 */
package com.velrero.blackmirror.brew.preset

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.presetRatioStore: DataStore<Preferences> by preferencesDataStore(name = "preset_ratio_store")
