/*
 * Hilt module that builds one app-wide ConfigDatabase file and hands out its DAOs for injection,
 * so consumers such as ConfigDatabaseCleaner all work on that single instance.
 */
package com.talravan.data.room

import android.content.Context

import androidx.room.Room

import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.talravan.data.search.SearchSettingDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Providers for the config database and its DAOs.
 */
@Module
@InstallIn(SingletonComponent::class)
object ConfigDatabaseModule {
    /**
     * Singleton keeps one Room instance per process. With fallbackToDestructiveMigration(true), a
     * schema version change without a migration drops every table and rebuilds them empty rather
     * than failing to open.
     */
    @Singleton
    @Provides
    fun provideConfigDatabase(@ApplicationContext context: Context): ConfigDatabase =
        Room.databaseBuilder(
            context,
            ConfigDatabase::class.java,
            "talravan_config",
        ).fallbackToDestructiveMigration(true).build()

    /**
     * The DAO providers are unscoped, so each injection calls the accessor again, but every DAO
     * still comes from the one singleton database.
     */
    @Provides
    fun provideProfileFieldDao(db: ConfigDatabase): ProfileFieldDao = db.profileFieldDao()
    @Provides
    fun provideFaqDao(db: ConfigDatabase): FaqDao = db.faqDao()
    @Provides
    fun provideSearchSettingDao(db: ConfigDatabase): SearchSettingDao = db.searchSettingDao()
    @Provides
    fun providePictureConfigDao(db: ConfigDatabase): PictureConfigDao = db.pictureConfigDao()
    @Provides
    fun provideMagicSearchGeneratorProfileCriteriaDao(
        db: ConfigDatabase,
    ): MagicSearchGeneratorProfileCriteriaDao = db.magicSearchGeneratorProfileCriteriaDao()
}
