/*
 * Implements the FAQ DAO on Room. Writes go through upsert adapters that pair the insert and
 * update adapters, and reads prepare SQL on a connection and map columns into entities by name.
 * The URL lookup is returned as a Flow that requeries when faq_link changes. Every query gets its
 * connection from performSuspending or createFlow. saveFullConfigTransaction wraps the inherited
 * body in one transaction, so any DAO calls that body makes share it.
 */
package com.talravan.data.config.faq

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ConstPropertyName", "NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName",
    "RemoveExplicitSuperQualifier", "ReplaceGetOrSet")
internal class FaqDao_Impl(
    `db`: RoomDatabase,
) : FaqDao() {
  private val __db: RoomDatabase

  /**
   * Room's upsert tries the INSERT adapter first and, on a uniqueness conflict, runs the UPDATE
   * adapter for that entity instead.
   */
  private val __upsertAdapterOfFaqConfigEntity: EntityUpsertAdapter<FaqConfigEntity> =
      EntityUpsertAdapter<FaqConfigEntity>(FaqConfigInsertAdapter(), FaqConfigUpdateAdapter())

  private val __upsertAdapterOfFaqLinkEntity: EntityUpsertAdapter<FaqLinkEntity> =
      EntityUpsertAdapter<FaqLinkEntity>(FaqLinkInsertAdapter(), FaqLinkUpdateAdapter())
  init {
    this.__db = db
  }

  /**
   * The inherited body runs inside performInTransactionSuspending, so a failure anywhere in it
   * rolls back every write made there.
   */
  public override suspend fun saveFullConfigTransaction(config: FaqConfigEntity,
      links: List<FaqLinkEntity>): Unit = performInTransactionSuspending(__db) {
    super@FaqDao_Impl.saveFullConfigTransaction(config, links)
  }


  /**
   * The arguments false, true ask for a writable connection inside a transaction.
   */
  public override suspend fun upsertConfigInternal(config: FaqConfigEntity):
      Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFaqConfigEntity.upsert(_connection, entity = config)
  }


  public override suspend fun upsertLinksInternal(links: List<FaqLinkEntity>) =
      performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfFaqLinkEntity.upsert(_connection, entities = links)
  }


  public override suspend fun getConfigInternal(): FaqConfigEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT * FROM faq_config LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfUnique: Int = getColumnIndexOrThrow(_stmt, "unique")
      val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
      val _result: FaqConfigEntity?
      if (_stmt.step()) {
        val _tmpUnique: String
        _tmpUnique = _stmt.getText(_columnIndexOfUnique)
        val _tmpEtag: String?
        if (_stmt.isNull(_columnIndexOfEtag)) {
          _tmpEtag = null
        } else {
          _tmpEtag = _stmt.getText(_columnIndexOfEtag)
        }
        _result = FaqConfigEntity(
          unique = _tmpUnique,
          etag = _tmpEtag,
        )
      } else {
        _result = null
      }
      _result
    }
  }


  public override suspend fun getLinkInternal(linkId: String?): FaqLinkEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM faq_link WHERE id == ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // A null linkId binds SQL NULL, and id == NULL is never true in SQLite, so that call returns
      // null.
      if (linkId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, linkId)
      }
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
      val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
      val _result: FaqLinkEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpUrl: String
        _tmpUrl = _stmt.getText(_columnIndexOfUrl)
        val _tmpConfigId: String
        _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
        _result = FaqLinkEntity(
          id = _tmpId,
          url = _tmpUrl,
          configId = _tmpConfigId,
        )
      } else {
        _result = null
      }
      _result
    }
  }

  public override fun getLinkUrlFlowInternal(linkId: String): Flow<String?> {
    val _sql: String = "SELECT url FROM faq_link WHERE id = ?"
    // createFlow watches the faq_link table and re-runs the query after each change. It emits the
    // matching row's url, or null once no row matches.
    return createFlow(__db, false, arrayOf("faq_link")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, linkId)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }


  public override suspend fun deleteConfigInternal(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM faq_config"
    // One step executes the DELETE, which removes every faq_config row. Nothing is read back.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
