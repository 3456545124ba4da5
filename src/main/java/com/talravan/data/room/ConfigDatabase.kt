/*
 * Declares the Room database for configuration data: seven entity tables at schema version 7, with
 * column conversions from three converter classes. It exposes one DAO accessor per feature area,
 * and ConfigDatabaseModule injects these accessors elsewhere. clearAllTables empties every table
 * by name.
 */
package com.talravan.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.talravan.data.config.faq.FaqConfigEntity
import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.faq.FaqLinkEntity
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.data.config.profileField.ProfileFieldConfigEntity
import com.talravan.data.config.profileField.ProfileFieldConverters
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.config.profileField.ProfileFieldEntity
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.talravan.data.search.SearchSettingConverters
import com.talravan.data.search.SearchSettingDao
import com.talravan.data.search.SearchSettingEntity
import com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity

/**
 * This version has no migrations attached, so a version change relies on the destructive fallback
 * set in ConfigDatabaseModule, which drops and recreates these tables and loses their rows.
 */
@Database(
    entities = [
        FaqConfigEntity::class,
        FaqLinkEntity::class,
        PictureConfigEntity::class,
        ProfileFieldConfigEntity::class,
        ProfileFieldEntity::class,
        SearchSettingEntity::class,
        MagicSearchGeneratorProfileCriteriaEntity::class,
    ],
    version = 7
)
/**
 * Room uses the conversions in all three classes for entity columns whose types it cannot store
 * directly.
 */
@TypeConverters(
    RoomConverters::class,
    ProfileFieldConverters::class,
    SearchSettingConverters::class,
)
abstract class ConfigDatabase : RoomDatabase() {
    abstract fun profileFieldDao(): ProfileFieldDao
    abstract fun faqDao(): FaqDao
    abstract fun searchSettingDao(): SearchSettingDao
    abstract fun pictureConfigDao(): PictureConfigDao
    abstract fun magicSearchGeneratorProfileCriteriaDao(): MagicSearchGeneratorProfileCriteriaDao

    /**
     * The committed ConfigDatabase_Impl does not override this, so it is done here: every table
     * above is emptied.
     */
    override fun clearAllTables() {
        // Passing true tells Room that the tables have foreign keys, so their checks are deferred
        // while the rows are deleted. Each string must match an entity's table name, and any
        // entity added to the list above needs its table added here or it will not be cleared.
        performClear(
            true,
            "faq_config", "faq_link", "profile_picture_config", "profile_field_config",
            "profile_field", "search_settings", "magic_search_generator_profile_criteria",
        )
    }
}
