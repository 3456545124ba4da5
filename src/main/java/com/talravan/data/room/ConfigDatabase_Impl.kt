package com.talravan.data.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.faq.FaqDao_Impl
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.picture.PictureConfigDao_Impl
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.config.profileField.ProfileFieldDao_Impl
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao_Impl
import com.talravan.data.search.SearchSettingDao
import com.talravan.data.search.SearchSettingDao_Impl

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length")
@Generated(value = ["androidx.room.RoomProcessor"])
public class ConfigDatabase_Impl : ConfigDatabase() {
  private val _faqDao: Lazy<FaqDao> = lazy {
    FaqDao_Impl(this)
  }

  private val _pictureConfigDao: Lazy<PictureConfigDao> = lazy {
    PictureConfigDao_Impl(this)
  }

  private val _profileFieldDao: Lazy<ProfileFieldDao> = lazy {
    ProfileFieldDao_Impl(this)
  }

  private val _searchSettingDao: Lazy<SearchSettingDao> = lazy {
    SearchSettingDao_Impl(this)
  }

  private val _magicSearchGeneratorProfileCriteriaDao: Lazy<MagicSearchGeneratorProfileCriteriaDao> = lazy {
    MagicSearchGeneratorProfileCriteriaDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7, "cbb89b9c1b24768ed35a2e9c9fb2f251", "c1c95f0b86f34be326254e3b0e6d4f2e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `faq_config` (`unique` TEXT NOT NULL, `etag` TEXT, PRIMARY KEY(`unique`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `faq_link` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `configId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`configId`) REFERENCES `faq_config`(`unique`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_faq_link_configId` ON `faq_link` (`configId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `profile_picture_config` (`id` TEXT NOT NULL, `maxCount` INTEGER NOT NULL, `minSize` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `resizeSize` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `profile_field_config` (`unique` TEXT NOT NULL, `etag` TEXT, `profileFieldConfigWithHashtags` INTEGER NOT NULL, PRIMARY KEY(`unique`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `profile_field` (`id` TEXT NOT NULL, `type` TEXT, `label` TEXT, `subtitle` TEXT, `values` TEXT NOT NULL, `visibilities` TEXT NOT NULL, `minLength` INTEGER, `maxLength` INTEGER, `maxSelected` INTEGER, `minValue` INTEGER, `maxValue` INTEGER, `step` INTEGER, `unit` TEXT, `legends` TEXT NOT NULL, `orderBy` TEXT, `endpoint` TEXT, `configId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`configId`) REFERENCES `profile_field_config`(`unique`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_profile_field_configId` ON `profile_field` (`configId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `search_settings` (`id` TEXT NOT NULL, `type` TEXT, `intValue` INTEGER, `boolValue` INTEGER, `minValue` INTEGER, `maxValue` INTEGER, `setupMin` INTEGER, `setupMax` INTEGER, `step` INTEGER, `minRange` INTEGER, `unit` TEXT, `setupValues` TEXT NOT NULL, `orderBy` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `magic_search_generator_profile_criteria` (`id` TEXT NOT NULL, `type` TEXT, `value` TEXT, `values` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbb89b9c1b24768ed35a2e9c9fb2f251')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `faq_config`")
        connection.execSQL("DROP TABLE IF EXISTS `faq_link`")
        connection.execSQL("DROP TABLE IF EXISTS `profile_picture_config`")
        connection.execSQL("DROP TABLE IF EXISTS `profile_field_config`")
        connection.execSQL("DROP TABLE IF EXISTS `profile_field`")
        connection.execSQL("DROP TABLE IF EXISTS `search_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `magic_search_generator_profile_criteria`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFaqConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFaqConfig.put("unique", TableInfo.Column("unique", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFaqConfig.put("etag", TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFaqConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFaqConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFaqConfig: TableInfo = TableInfo("faq_config", _columnsFaqConfig, _foreignKeysFaqConfig, _indicesFaqConfig)
        val _existingFaqConfig: TableInfo = read(connection, "faq_config")
        if (!_infoFaqConfig.equals(_existingFaqConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |faq_config(com.talravan.data.config.faq.FaqConfigEntity).
              | Expected:
              |""".trimMargin() + _infoFaqConfig + """
              |
              | Found:
              |""".trimMargin() + _existingFaqConfig)
        }
        val _columnsFaqLink: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFaqLink.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFaqLink.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFaqLink.put("configId", TableInfo.Column("configId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFaqLink: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysFaqLink.add(TableInfo.ForeignKey("faq_config", "CASCADE", "NO ACTION", listOf("configId"), listOf("unique")))
        val _indicesFaqLink: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFaqLink.add(TableInfo.Index("index_faq_link_configId", false, listOf("configId"), listOf("ASC")))
        val _infoFaqLink: TableInfo = TableInfo("faq_link", _columnsFaqLink, _foreignKeysFaqLink, _indicesFaqLink)
        val _existingFaqLink: TableInfo = read(connection, "faq_link")
        if (!_infoFaqLink.equals(_existingFaqLink)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |faq_link(com.talravan.data.config.faq.FaqLinkEntity).
              | Expected:
              |""".trimMargin() + _infoFaqLink + """
              |
              | Found:
              |""".trimMargin() + _existingFaqLink)
        }
        val _columnsProfilePictureConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProfilePictureConfig.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfilePictureConfig.put("maxCount", TableInfo.Column("maxCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfilePictureConfig.put("minSize", TableInfo.Column("minSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfilePictureConfig.put("quality", TableInfo.Column("quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfilePictureConfig.put("resizeSize", TableInfo.Column("resizeSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfilePictureConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProfilePictureConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProfilePictureConfig: TableInfo = TableInfo("profile_picture_config", _columnsProfilePictureConfig, _foreignKeysProfilePictureConfig, _indicesProfilePictureConfig)
        val _existingProfilePictureConfig: TableInfo = read(connection, "profile_picture_config")
        if (!_infoProfilePictureConfig.equals(_existingProfilePictureConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |profile_picture_config(com.talravan.data.config.picture.PictureConfigEntity).
              | Expected:
              |""".trimMargin() + _infoProfilePictureConfig + """
              |
              | Found:
              |""".trimMargin() + _existingProfilePictureConfig)
        }
        val _columnsProfileFieldConfig: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProfileFieldConfig.put("unique", TableInfo.Column("unique", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileFieldConfig.put("etag", TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileFieldConfig.put("profileFieldConfigWithHashtags", TableInfo.Column("profileFieldConfigWithHashtags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfileFieldConfig: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProfileFieldConfig: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProfileFieldConfig: TableInfo = TableInfo("profile_field_config", _columnsProfileFieldConfig, _foreignKeysProfileFieldConfig, _indicesProfileFieldConfig)
        val _existingProfileFieldConfig: TableInfo = read(connection, "profile_field_config")
        if (!_infoProfileFieldConfig.equals(_existingProfileFieldConfig)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |profile_field_config(com.talravan.data.config.profileField.ProfileFieldConfigEntity).
              | Expected:
              |""".trimMargin() + _infoProfileFieldConfig + """
              |
              | Found:
              |""".trimMargin() + _existingProfileFieldConfig)
        }
        val _columnsProfileField: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProfileField.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("label", TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("values", TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("visibilities", TableInfo.Column("visibilities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("minLength", TableInfo.Column("minLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("maxLength", TableInfo.Column("maxLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("maxSelected", TableInfo.Column("maxSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("minValue", TableInfo.Column("minValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("maxValue", TableInfo.Column("maxValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("step", TableInfo.Column("step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("legends", TableInfo.Column("legends", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("orderBy", TableInfo.Column("orderBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("endpoint", TableInfo.Column("endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProfileField.put("configId", TableInfo.Column("configId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProfileField: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysProfileField.add(TableInfo.ForeignKey("profile_field_config", "CASCADE", "NO ACTION", listOf("configId"), listOf("unique")))
        val _indicesProfileField: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesProfileField.add(TableInfo.Index("index_profile_field_configId", false, listOf("configId"), listOf("ASC")))
        val _infoProfileField: TableInfo = TableInfo("profile_field", _columnsProfileField, _foreignKeysProfileField, _indicesProfileField)
        val _existingProfileField: TableInfo = read(connection, "profile_field")
        if (!_infoProfileField.equals(_existingProfileField)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |profile_field(com.talravan.data.config.profileField.ProfileFieldEntity).
              | Expected:
              |""".trimMargin() + _infoProfileField + """
              |
              | Found:
              |""".trimMargin() + _existingProfileField)
        }
        val _columnsSearchSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSearchSettings.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("intValue", TableInfo.Column("intValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("boolValue", TableInfo.Column("boolValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("minValue", TableInfo.Column("minValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("maxValue", TableInfo.Column("maxValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("setupMin", TableInfo.Column("setupMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("setupMax", TableInfo.Column("setupMax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("step", TableInfo.Column("step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("minRange", TableInfo.Column("minRange", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("setupValues", TableInfo.Column("setupValues", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchSettings.put("orderBy", TableInfo.Column("orderBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSearchSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchSettings: TableInfo = TableInfo("search_settings", _columnsSearchSettings, _foreignKeysSearchSettings, _indicesSearchSettings)
        val _existingSearchSettings: TableInfo = read(connection, "search_settings")
        if (!_infoSearchSettings.equals(_existingSearchSettings)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |search_settings(com.talravan.data.search.SearchSettingEntity).
              | Expected:
              |""".trimMargin() + _infoSearchSettings + """
              |
              | Found:
              |""".trimMargin() + _existingSearchSettings)
        }
        val _columnsMagicSearchGeneratorProfileCriteria: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMagicSearchGeneratorProfileCriteria.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagicSearchGeneratorProfileCriteria.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagicSearchGeneratorProfileCriteria.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMagicSearchGeneratorProfileCriteria.put("values", TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMagicSearchGeneratorProfileCriteria: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMagicSearchGeneratorProfileCriteria: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMagicSearchGeneratorProfileCriteria: TableInfo = TableInfo("magic_search_generator_profile_criteria", _columnsMagicSearchGeneratorProfileCriteria, _foreignKeysMagicSearchGeneratorProfileCriteria, _indicesMagicSearchGeneratorProfileCriteria)
        val _existingMagicSearchGeneratorProfileCriteria: TableInfo = read(connection, "magic_search_generator_profile_criteria")
        if (!_infoMagicSearchGeneratorProfileCriteria.equals(_existingMagicSearchGeneratorProfileCriteria)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |magic_search_generator_profile_criteria(com.talravan.data.search.magicSearch.MagicSearchGeneratorProfileCriteriaEntity).
              | Expected:
              |""".trimMargin() + _infoMagicSearchGeneratorProfileCriteria + """
              |
              | Found:
              |""".trimMargin() + _existingMagicSearchGeneratorProfileCriteria)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(
      this,
      _shadowTablesMap,
      _viewTables,
      "faq_config",
      "faq_link",
      "profile_picture_config",
      "profile_field_config",
      "profile_field",
      "search_settings",
      "magic_search_generator_profile_criteria",
    )
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FaqDao::class, FaqDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PictureConfigDao::class, PictureConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProfileFieldDao::class, ProfileFieldDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SearchSettingDao::class, SearchSettingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MagicSearchGeneratorProfileCriteriaDao::class,
        MagicSearchGeneratorProfileCriteriaDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun faqDao(): FaqDao = _faqDao.value

  public override fun pictureConfigDao(): PictureConfigDao = _pictureConfigDao.value

  public override fun profileFieldDao(): ProfileFieldDao = _profileFieldDao.value

  public override fun searchSettingDao(): SearchSettingDao = _searchSettingDao.value

  public override fun magicSearchGeneratorProfileCriteriaDao(): MagicSearchGeneratorProfileCriteriaDao = _magicSearchGeneratorProfileCriteriaDao.value
}
