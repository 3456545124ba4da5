package com.talravan.data.room

import android.content.Context

import androidx.room.Room

import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.talravan.data.search.SearchSettingDao

/**
 * Providers for the config database and its DAOs.
 */
object ConfigDatabaseModule {
    /**
     * On a schema version mismatch Room drops all tables instead of migrating, so the config cache
     * is lost and must be fetched again.
     */
    fun provideConfigDatabase(context: Context): ConfigDatabase =
        Room.databaseBuilder(
            context,
            ConfigDatabase::class.java,
            "talravan_config",
        ).fallbackToDestructiveMigration(true).build()

    /**
     * Each provider only reads a DAO from the given database, so all of them share that database
     * instance.
     */
    fun provideProfileFieldDao(db: ConfigDatabase): ProfileFieldDao = db.profileFieldDao()
    fun provideFaqDao(db: ConfigDatabase): FaqDao = db.faqDao()
    fun provideSearchSettingDao(db: ConfigDatabase): SearchSettingDao = db.searchSettingDao()
    fun providePictureConfigDao(db: ConfigDatabase): PictureConfigDao = db.pictureConfigDao()
    fun provideMagicSearchGeneratorProfileCriteriaDao(
        db: ConfigDatabase,
    ): MagicSearchGeneratorProfileCriteriaDao = db.magicSearchGeneratorProfileCriteriaDao()
}
