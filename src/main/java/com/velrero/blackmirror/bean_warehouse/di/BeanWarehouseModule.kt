/*
 * Hilt installs these providers in the singleton component, so Moshi, the OkHttp client, Retrofit,
 * the API and the Room database each exist once per application. Retrofit needs the client and
 * Moshi, and the API needs Retrofit, so Hilt builds them in that order. The two DAO providers have
 * no scope: each injection asks the one database again.
 */
package com.velrero.blackmirror.bean_warehouse.di

import android.content.Context
import androidx.room.Room
import com.squareup.moshi.Moshi
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDao
import com.velrero.blackmirror.bean_warehouse.data.local.BeanDatabase
import com.velrero.blackmirror.bean_warehouse.data.local.PresetCacheDao
import com.velrero.blackmirror.bean_warehouse.data.remote.BeanWarehouseApi
import com.velrero.blackmirror.config.ApiConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Network and database objects of the bean warehouse, one of each per application.
 */
@Module
@InstallIn(SingletonComponent::class)
object BeanWarehouseModule {
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = MoshiProvider().get()

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = BeanWarehouseModule_ProvideOkHttpClientFactory.provideOkHttpClient()

    /**
     * Retrofit rejects a base URL whose path does not end in "/". The API's relative paths resolve
     * against ApiConfig.baseUrl.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    @Provides
    @Singleton
    fun provideBeanWarehouseApi(retrofit: Retrofit): BeanWarehouseApi = retrofit.create(BeanWarehouseApi::class.java)

    /**
     * The file name fixes where the data lives, so renaming it opens an empty database. Migrations
     * 1→2 and 2→3 upgrade older installs in place. Without a path to the current version, Room
     * throws on open, because no destructive fallback is set.
     */
    @Provides
    @Singleton
    fun provideBeanDatabase(@ApplicationContext context: Context): BeanDatabase =
        Room.databaseBuilder(context, BeanDatabase::class.java, "bean_warehouse.db")
            .addMigrations(BeanDatabase.MIGRATION_1_2, BeanDatabase.MIGRATION_2_3)
            .build()

    /**
     * Unscoped: each injection calls beanDao() on the single database.
     */
    @Provides
    fun provideBeanDao(db: BeanDatabase): BeanDao = db.beanDao()

    @Provides
    fun providePresetCacheDao(db: BeanDatabase): PresetCacheDao = db.presetCacheDao()
}
