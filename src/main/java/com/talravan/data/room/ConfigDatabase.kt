package com.talravan.data.room

import androidx.room.RoomDatabase

import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.talravan.data.search.SearchSettingDao

/**
 * Room generates the implementation; the DAOs below are exposed to the rest of the app through
 * ConfigDatabaseModule.
 */
abstract class ConfigDatabase : RoomDatabase() {
    abstract fun profileFieldDao(): ProfileFieldDao
    abstract fun faqDao(): FaqDao
    abstract fun searchSettingDao(): SearchSettingDao
    abstract fun pictureConfigDao(): PictureConfigDao
    abstract fun magicSearchGeneratorProfileCriteriaDao(): MagicSearchGeneratorProfileCriteriaDao
}
