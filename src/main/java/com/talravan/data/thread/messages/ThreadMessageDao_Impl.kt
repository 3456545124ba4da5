/*
 * Persists and reads chat thread messages and their outgoing drafts in two SQLite tables through
 * Room's connection API. Two upsert adapters are built once in the constructor. Each pairs an
 * INSERT with an UPDATE keyed by id, and the two upsert methods hand a message list or a single
 * draft to them. The read methods prepare a SELECT, bind their nullable arguments, find columns by
 * name and build one entity per row; the other write methods each run a single UPDATE or DELETE.
 * Every statement runs through performSuspending on the one shared RoomDatabase, with reads
 * read-only, writes inside a transaction, and each prepared statement closed in a finally block.
 */
package com.talravan.data.thread.messages

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements the internal hooks of the abstract ThreadMessageDao. The suppressions only silence
 * style checks on the long SQL strings and the underscore-prefixed names, and have no effect at
 * run time.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:trailing-comma-on-call-site", "ktlint:standard:trailing-comma-on-declaration-site", "ktlint:standard:redundant-projection", "ktlint:standard:property-naming", "ktlint:standard:class-naming")
class ThreadMessageDao_Impl(
  __db: RoomDatabase,
) : ThreadMessageDao() {
  /**
   * Database handle passed to every performSuspending call below; it supplies the connection each
   * statement is prepared on.
   */
  private val __db: RoomDatabase

  /**
   * Upserts message rows: tries the insert first and, when that insert fails on a uniqueness
   * conflict, updates the existing row with the same id instead. It is built once in init and
   * reused for every upsert call.
   */
  private val __upsertAdapterOfThreadMessageEntity: EntityUpsertAdapter<ThreadMessageEntity>

  /**
   * Same insert-then-update pairing as the message adapter, applied to rows of
   * thread_message_draft.
   */
  private val __upsertAdapterOfThreadMessageDraftEntity: EntityUpsertAdapter<ThreadMessageDraftEntity>

  /**
   * Both adapters are created eagerly, so the SQL text and bind logic are fixed for the life of
   * this DAO. Statements are only prepared later, once upsert is handed a connection.
   */
  init {
    this.__db = __db
    // The insert object is tried first for each entity; the update object runs only after the
    // insert fails on a unique-key conflict. Both must therefore bind the same thirteen columns in
    // the same order.
    this.__upsertAdapterOfThreadMessageEntity = EntityUpsertAdapter<ThreadMessageEntity>(object : EntityInsertAdapter<ThreadMessageEntity>() {
      // The column order here fixes the 1-based positions bound below. Adding or reordering a
      // column means changing this string and every bind index after it, or values land in the
      // wrong column.
      protected override fun createQuery(): String = "INSERT INTO `thread_message` (`id`,`threadId`,`from`,`content`,`typeMessage`,`date`,`tome`,`chapter`,`preface`,`url`,`audioDuration`,`audioByteArray`,`audioCacheFile`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called once per entity. Positions 1 to 13 follow the column list in createQuery exactly.
      protected override fun bind(statement: SQLiteStatement, entity: ThreadMessageEntity) {
        // The id is bound exactly as given, with no fallback for zero, so the caller's id decides
        // which row a later conflict resolves to.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.threadId)
        // Every nullable text column follows this pattern: a null property binds SQL NULL and
        // anything else binds the string. A null therefore survives the round trip and
        // getMessagesInternal reads it back as null.
        val _tmpFrom: String? = entity.from
        if (_tmpFrom == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFrom)
        }
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpContent)
        }
        val _tmpTypeMessage: String? = entity.typeMessage
        if (_tmpTypeMessage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTypeMessage)
        }
        // date is bound as a raw Long; getMessagesInternal sorts on it descending, so every row
        // must use the same units for that order to hold.
        statement.bindLong(6, entity.date)
        // Int fields are widened to Long for binding; the read path narrows them back with toInt,
        // which is lossless for any value that started as an Int.
        statement.bindLong(7, entity.tome.toLong())
        statement.bindLong(8, entity.chapter.toLong())
        // Booleans are stored as 0 or 1, and reading treats any nonzero value as true. For
        // example, preface = true is stored as 1 and read back as true, while false is stored as
        // 0.
        val _tmp: Int = if (entity.preface) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUrl)
        }
        // On messages audioDuration is a non-null Int and is always bound as a number. Drafts
        // instead keep a nullable Long duration.
        statement.bindLong(11, entity.audioDuration.toLong())
        // Audio bytes are stored inline as a BLOB, so the whole array is held in memory on both
        // write and read.
        val _tmpAudioByteArray: ByteArray? = entity.audioByteArray
        if (_tmpAudioByteArray == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpAudioByteArray)
        }
        val _tmpAudioCacheFile: String? = entity.audioCacheFile
        if (_tmpAudioCacheFile == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAudioCacheFile)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<ThreadMessageEntity>() {
      // The id appears both in SET and in WHERE. Both positions bind the same entity.id, so the
      // key itself never changes and only the other twelve columns are overwritten.
      protected override fun createQuery(): String = "UPDATE `thread_message` SET `id` = ?,`threadId` = ?,`from` = ?,`content` = ?,`typeMessage` = ?,`date` = ?,`tome` = ?,`chapter` = ?,`preface` = ?,`url` = ?,`audioDuration` = ?,`audioByteArray` = ?,`audioCacheFile` = ? WHERE `id` = ?"

      // Same bindings as the insert at positions 1 to 13, plus the WHERE key at 14.
      protected override fun bind(statement: SQLiteStatement, entity: ThreadMessageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.threadId)
        val _tmpFrom: String? = entity.from
        if (_tmpFrom == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFrom)
        }
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpContent)
        }
        val _tmpTypeMessage: String? = entity.typeMessage
        if (_tmpTypeMessage == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpTypeMessage)
        }
        statement.bindLong(6, entity.date)
        statement.bindLong(7, entity.tome.toLong())
        statement.bindLong(8, entity.chapter.toLong())
        val _tmp: Int = if (entity.preface) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpUrl: String? = entity.url
        if (_tmpUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpUrl)
        }
        statement.bindLong(11, entity.audioDuration.toLong())
        val _tmpAudioByteArray: ByteArray? = entity.audioByteArray
        if (_tmpAudioByteArray == null) {
          statement.bindNull(12)
        } else {
          statement.bindBlob(12, _tmpAudioByteArray)
        }
        val _tmpAudioCacheFile: String? = entity.audioCacheFile
        if (_tmpAudioCacheFile == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAudioCacheFile)
        }
        // Position 14 is the WHERE id placeholder; if no row has this id, the update changes
        // nothing and raises no error.
        statement.bindLong(14, entity.id)
      }
    })
    // Draft adapter mirroring the message one. It inserts first and falls back to an update by id
    // on a unique-key conflict, over twelve columns of thread_message_draft.
    this.__upsertAdapterOfThreadMessageDraftEntity = EntityUpsertAdapter<ThreadMessageDraftEntity>(object : EntityInsertAdapter<ThreadMessageDraftEntity>() {
      // Twelve placeholders map to the twelve listed columns in order, and positions 1 to 12 in
      // bind below must follow this list.
      protected override fun createQuery(): String = "INSERT INTO `thread_message_draft` (`id`,`sendTo`,`from`,`content`,`type`,`date`,`loading`,`pending`,`audioDuration`,`audioByteArray`,`uploadToken`,`isUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ThreadMessageDraftEntity) {
        statement.bindLong(1, entity.id)
        val _tmpSendTo: String? = entity.sendTo
        if (_tmpSendTo == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSendTo)
        }
        val _tmpFrom: String? = entity.from
        if (_tmpFrom == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFrom)
        }
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpContent)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpType)
        }
        statement.bindLong(6, entity.date)
        // loading, pending and isUploaded are each stored as 0 or 1.
        // getFirstPendingMessageDraftInternal matches pending = 1 and
        // unsetLoadingThreadMessagesDraftInternal matches loading = 1, so these exact values
        // matter to those queries.
        val _tmp: Int = if (entity.loading) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.pending) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        // Unlike on messages, draft audioDuration is nullable: it binds NULL when absent and is
        // read back as null rather than 0.
        val _tmpAudioDuration: Long? = entity.audioDuration
        if (_tmpAudioDuration == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpAudioDuration)
        }
        val _tmpAudioByteArray: ByteArray? = entity.audioByteArray
        if (_tmpAudioByteArray == null) {
          statement.bindNull(10)
        } else {
          statement.bindBlob(10, _tmpAudioByteArray)
        }
        val _tmpUploadToken: String? = entity.uploadToken
        if (_tmpUploadToken == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUploadToken)
        }
        val _tmp_2: Int = if (entity.isUploaded) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ThreadMessageDraftEntity>() {
      // As with messages, id is set to itself and bound again for the WHERE clause, at position
      // 13.
      protected override fun createQuery(): String = "UPDATE `thread_message_draft` SET `id` = ?,`sendTo` = ?,`from` = ?,`content` = ?,`type` = ?,`date` = ?,`loading` = ?,`pending` = ?,`audioDuration` = ?,`audioByteArray` = ?,`uploadToken` = ?,`isUploaded` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ThreadMessageDraftEntity) {
        statement.bindLong(1, entity.id)
        val _tmpSendTo: String? = entity.sendTo
        if (_tmpSendTo == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSendTo)
        }
        val _tmpFrom: String? = entity.from
        if (_tmpFrom == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFrom)
        }
        val _tmpContent: String? = entity.content
        if (_tmpContent == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpContent)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpType)
        }
        statement.bindLong(6, entity.date)
        val _tmp: Int = if (entity.loading) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.pending) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmpAudioDuration: Long? = entity.audioDuration
        if (_tmpAudioDuration == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpAudioDuration)
        }
        val _tmpAudioByteArray: ByteArray? = entity.audioByteArray
        if (_tmpAudioByteArray == null) {
          statement.bindNull(10)
        } else {
          statement.bindBlob(10, _tmpAudioByteArray)
        }
        val _tmpUploadToken: String? = entity.uploadToken
        if (_tmpUploadToken == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpUploadToken)
        }
        val _tmp_2: Int = if (entity.isUploaded) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        // Position 13 selects the row to overwrite by id; when no row matches, the statement
        // changes nothing.
        statement.bindLong(13, entity.id)
      }
    })
  }

  /**
   * Writes run with isReadOnly false and inTransaction true, so the whole list is upserted in one
   * transaction. An exception on any entity rolls back the rows already written in that call, and
   * an empty list changes nothing.
   */
  protected override suspend fun upsertMessagesInternal(messages: List<ThreadMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfThreadMessageEntity.upsert(_connection, messages)
  }

  /**
   * Upserts a single draft in its own transaction: insert first, then an update by id on conflict.
   */
  protected override suspend fun upsertMessageDraftInternal(messageDraft: ThreadMessageDraftEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfThreadMessageDraftEntity.upsert(_connection, messageDraft)
  }

  /**
   * Returns every message of one thread, newest first, or an empty list when nothing matches.
   */
  protected override suspend fun getMessagesInternal(threadId: Long?): List<ThreadMessageEntity> {
    // A null threadId binds NULL, and threadId = NULL is never true in SQL, so a null argument
    // always yields an empty list.
    val _sql: String = "SELECT * FROM thread_message WHERE threadId = ? ORDER BY date DESC"
    // Reads run with isReadOnly true and without an explicit transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (threadId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, threadId)
        }
        // Column positions are looked up by name once, before stepping, so the mapping does not
        // rely on the column order of SELECT *. A missing column throws here, before any row is
        // read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfThreadId: Int = getColumnIndexOrThrow(_stmt, "threadId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfTypeMessage: Int = getColumnIndexOrThrow(_stmt, "typeMessage")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfTome: Int = getColumnIndexOrThrow(_stmt, "tome")
        val _columnIndexOfChapter: Int = getColumnIndexOrThrow(_stmt, "chapter")
        val _columnIndexOfPreface: Int = getColumnIndexOrThrow(_stmt, "preface")
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audioDuration")
        val _columnIndexOfAudioByteArray: Int = getColumnIndexOrThrow(_stmt, "audioByteArray")
        val _columnIndexOfAudioCacheFile: Int = getColumnIndexOrThrow(_stmt, "audioCacheFile")
        // Rows are appended in the order SQLite returns them, set by ORDER BY date DESC; rows with
        // equal dates come back in no fixed order.
        val _result: MutableList<ThreadMessageEntity> = mutableListOf<ThreadMessageEntity>()
        // Each step advances one row and returns false after the last one, which ends the loop;
        // zero matching rows leave the list empty.
        while (_stmt.step()) {
          val _item: ThreadMessageEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpThreadId: Long
          _tmpThreadId = _stmt.getLong(_columnIndexOfThreadId)
          val _tmpFrom: String?
          if (_stmt.isNull(_columnIndexOfFrom)) {
            _tmpFrom = null
          } else {
            _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          }
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpTypeMessage: String?
          if (_stmt.isNull(_columnIndexOfTypeMessage)) {
            _tmpTypeMessage = null
          } else {
            _tmpTypeMessage = _stmt.getText(_columnIndexOfTypeMessage)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpTome: Int
          // Narrowing to Int keeps only the low 32 bits, so a stored value outside the Int range
          // would come back changed. Values written through the adapters above always fit.
          _tmpTome = _stmt.getLong(_columnIndexOfTome).toInt()
          val _tmpChapter: Int
          _tmpChapter = _stmt.getLong(_columnIndexOfChapter).toInt()
          val _tmpPreface: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, not just 1.
          _tmp = _stmt.getLong(_columnIndexOfPreface).toInt()
          _tmpPreface = _tmp != 0
          val _tmpUrl: String?
          if (_stmt.isNull(_columnIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          }
          val _tmpAudioDuration: Int
          // This non-null field gets no isNull check; a NULL in SQLite reads as 0 through getLong.
          _tmpAudioDuration = _stmt.getLong(_columnIndexOfAudioDuration).toInt()
          val _tmpAudioByteArray: ByteArray?
          if (_stmt.isNull(_columnIndexOfAudioByteArray)) {
            _tmpAudioByteArray = null
          } else {
            _tmpAudioByteArray = _stmt.getBlob(_columnIndexOfAudioByteArray)
          }
          val _tmpAudioCacheFile: String?
          if (_stmt.isNull(_columnIndexOfAudioCacheFile)) {
            _tmpAudioCacheFile = null
          } else {
            _tmpAudioCacheFile = _stmt.getText(_columnIndexOfAudioCacheFile)
          }
          _item =
            ThreadMessageEntity(
              _tmpId,
              _tmpThreadId,
              _tmpFrom,
              _tmpContent,
              _tmpTypeMessage,
              _tmpDate,
              _tmpTome,
              _tmpChapter,
              _tmpPreface,
              _tmpUrl,
              _tmpAudioDuration,
              _tmpAudioByteArray,
              _tmpAudioCacheFile,
            )
          _result.add(_item)
        }
        // The list is the lambda's value and therefore becomes the result of performSuspending.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // row mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the drafts for one sendTo and from pair, oldest first, or an empty list when none
   * match.
   */
  protected override suspend fun getMessageDraftsInternal(sendTo: String?, `from`: String?): List<ThreadMessageDraftEntity> {
    // from is back-quoted because FROM is an SQL keyword. Both arguments must be non-null to match
    // anything, since a bound NULL never compares equal.
    val _sql: String = "SELECT * FROM thread_message_draft WHERE sendTo = ? AND `from` = ? ORDER BY date ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (sendTo == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, sendTo)
        }
        if (`from` == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindText(2, `from`)
        }
        // This twelve-column lookup and mapping is repeated in all three draft queries, so a
        // schema change to the draft table must be applied to each of them.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSendTo: Int = getColumnIndexOrThrow(_stmt, "sendTo")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLoading: Int = getColumnIndexOrThrow(_stmt, "loading")
        val _columnIndexOfPending: Int = getColumnIndexOrThrow(_stmt, "pending")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audioDuration")
        val _columnIndexOfAudioByteArray: Int = getColumnIndexOrThrow(_stmt, "audioByteArray")
        val _columnIndexOfUploadToken: Int = getColumnIndexOrThrow(_stmt, "uploadToken")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _result: MutableList<ThreadMessageDraftEntity> = mutableListOf<ThreadMessageDraftEntity>()
        // date ASC returns drafts oldest first, the reverse of the message query's order.
        while (_stmt.step()) {
          val _item: ThreadMessageDraftEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSendTo: String?
          if (_stmt.isNull(_columnIndexOfSendTo)) {
            _tmpSendTo = null
          } else {
            _tmpSendTo = _stmt.getText(_columnIndexOfSendTo)
          }
          val _tmpFrom: String?
          if (_stmt.isNull(_columnIndexOfFrom)) {
            _tmpFrom = null
          } else {
            _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          }
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfLoading).toInt()
          _tmpLoading = _tmp != 0
          val _tmpPending: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPending).toInt()
          _tmpPending = _tmp_1 != 0
          // A null check keeps a stored NULL distinct from a stored 0 duration.
          val _tmpAudioDuration: Long?
          if (_stmt.isNull(_columnIndexOfAudioDuration)) {
            _tmpAudioDuration = null
          } else {
            _tmpAudioDuration = _stmt.getLong(_columnIndexOfAudioDuration)
          }
          val _tmpAudioByteArray: ByteArray?
          if (_stmt.isNull(_columnIndexOfAudioByteArray)) {
            _tmpAudioByteArray = null
          } else {
            _tmpAudioByteArray = _stmt.getBlob(_columnIndexOfAudioByteArray)
          }
          val _tmpUploadToken: String?
          if (_stmt.isNull(_columnIndexOfUploadToken)) {
            _tmpUploadToken = null
          } else {
            _tmpUploadToken = _stmt.getText(_columnIndexOfUploadToken)
          }
          val _tmpIsUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_2 != 0
          _item =
            ThreadMessageDraftEntity(
              _tmpId,
              _tmpSendTo,
              _tmpFrom,
              _tmpContent,
              _tmpType,
              _tmpDate,
              _tmpLoading,
              _tmpPending,
              _tmpAudioDuration,
              _tmpAudioByteArray,
              _tmpUploadToken,
              _tmpIsUploaded,
            )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the oldest pending draft for one from value, or null when there is none or from is
   * null.
   */
  protected override suspend fun getFirstPendingMessageDraftInternal(`from`: String?): ThreadMessageDraftEntity? {
    // date ASC with LIMIT 1 picks the earliest pending draft; when several share the same date,
    // which one is picked is not fixed by the query.
    val _sql: String = "SELECT * FROM thread_message_draft WHERE `from` = ? AND pending = 1 ORDER BY date ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (`from` == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, `from`)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSendTo: Int = getColumnIndexOrThrow(_stmt, "sendTo")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLoading: Int = getColumnIndexOrThrow(_stmt, "loading")
        val _columnIndexOfPending: Int = getColumnIndexOrThrow(_stmt, "pending")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audioDuration")
        val _columnIndexOfAudioByteArray: Int = getColumnIndexOrThrow(_stmt, "audioByteArray")
        val _columnIndexOfUploadToken: Int = getColumnIndexOrThrow(_stmt, "uploadToken")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _result: ThreadMessageDraftEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSendTo: String?
          if (_stmt.isNull(_columnIndexOfSendTo)) {
            _tmpSendTo = null
          } else {
            _tmpSendTo = _stmt.getText(_columnIndexOfSendTo)
          }
          val _tmpFrom: String?
          if (_stmt.isNull(_columnIndexOfFrom)) {
            _tmpFrom = null
          } else {
            _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          }
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfLoading).toInt()
          _tmpLoading = _tmp != 0
          val _tmpPending: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPending).toInt()
          _tmpPending = _tmp_1 != 0
          val _tmpAudioDuration: Long?
          if (_stmt.isNull(_columnIndexOfAudioDuration)) {
            _tmpAudioDuration = null
          } else {
            _tmpAudioDuration = _stmt.getLong(_columnIndexOfAudioDuration)
          }
          val _tmpAudioByteArray: ByteArray?
          if (_stmt.isNull(_columnIndexOfAudioByteArray)) {
            _tmpAudioByteArray = null
          } else {
            _tmpAudioByteArray = _stmt.getBlob(_columnIndexOfAudioByteArray)
          }
          val _tmpUploadToken: String?
          if (_stmt.isNull(_columnIndexOfUploadToken)) {
            _tmpUploadToken = null
          } else {
            _tmpUploadToken = _stmt.getText(_columnIndexOfUploadToken)
          }
          val _tmpIsUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_2 != 0
          _result =
            ThreadMessageDraftEntity(
              _tmpId,
              _tmpSendTo,
              _tmpFrom,
              _tmpContent,
              _tmpType,
              _tmpDate,
              _tmpLoading,
              _tmpPending,
              _tmpAudioDuration,
              _tmpAudioByteArray,
              _tmpUploadToken,
              _tmpIsUploaded,
            )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one draft by id, returning null when no row has that id or when id is null.
   */
  protected override suspend fun getMessageDraftInternal(id: Long?): ThreadMessageDraftEntity? {
    // There is no LIMIT; only the first row returned is mapped and any further rows are ignored.
    val _sql: String = "SELECT * FROM thread_message_draft WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (id == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, id)
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSendTo: Int = getColumnIndexOrThrow(_stmt, "sendTo")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _columnIndexOfLoading: Int = getColumnIndexOrThrow(_stmt, "loading")
        val _columnIndexOfPending: Int = getColumnIndexOrThrow(_stmt, "pending")
        val _columnIndexOfAudioDuration: Int = getColumnIndexOrThrow(_stmt, "audioDuration")
        val _columnIndexOfAudioByteArray: Int = getColumnIndexOrThrow(_stmt, "audioByteArray")
        val _columnIndexOfUploadToken: Int = getColumnIndexOrThrow(_stmt, "uploadToken")
        val _columnIndexOfIsUploaded: Int = getColumnIndexOrThrow(_stmt, "isUploaded")
        val _result: ThreadMessageDraftEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpSendTo: String?
          if (_stmt.isNull(_columnIndexOfSendTo)) {
            _tmpSendTo = null
          } else {
            _tmpSendTo = _stmt.getText(_columnIndexOfSendTo)
          }
          val _tmpFrom: String?
          if (_stmt.isNull(_columnIndexOfFrom)) {
            _tmpFrom = null
          } else {
            _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          }
          val _tmpContent: String?
          if (_stmt.isNull(_columnIndexOfContent)) {
            _tmpContent = null
          } else {
            _tmpContent = _stmt.getText(_columnIndexOfContent)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpDate: Long
          _tmpDate = _stmt.getLong(_columnIndexOfDate)
          val _tmpLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfLoading).toInt()
          _tmpLoading = _tmp != 0
          val _tmpPending: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPending).toInt()
          _tmpPending = _tmp_1 != 0
          val _tmpAudioDuration: Long?
          if (_stmt.isNull(_columnIndexOfAudioDuration)) {
            _tmpAudioDuration = null
          } else {
            _tmpAudioDuration = _stmt.getLong(_columnIndexOfAudioDuration)
          }
          val _tmpAudioByteArray: ByteArray?
          if (_stmt.isNull(_columnIndexOfAudioByteArray)) {
            _tmpAudioByteArray = null
          } else {
            _tmpAudioByteArray = _stmt.getBlob(_columnIndexOfAudioByteArray)
          }
          val _tmpUploadToken: String?
          if (_stmt.isNull(_columnIndexOfUploadToken)) {
            _tmpUploadToken = null
          } else {
            _tmpUploadToken = _stmt.getText(_columnIndexOfUploadToken)
          }
          val _tmpIsUploaded: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsUploaded).toInt()
          _tmpIsUploaded = _tmp_2 != 0
          _result =
            ThreadMessageDraftEntity(
              _tmpId,
              _tmpSendTo,
              _tmpFrom,
              _tmpContent,
              _tmpType,
              _tmpDate,
              _tmpLoading,
              _tmpPending,
              _tmpAudioDuration,
              _tmpAudioByteArray,
              _tmpUploadToken,
              _tmpIsUploaded,
            )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the two audio columns of one message and leaves the rest of the row as it was.
   */
  protected override suspend fun updateMessageAudioInternal(
    id: Long,
    audioByteArray: ByteArray?,
    audioCacheFile: String?,
  ): Unit {
    // Runs in a write transaction; if no message has this id, nothing changes and no error is
    // reported.
    val _sql: String = "UPDATE thread_message SET audioByteArray = ?, audioCacheFile = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Passing null for either argument clears that column to NULL. For example, (id, null,
        // path) drops the inline bytes and keeps only the cache file path.
        if (audioByteArray == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindBlob(1, audioByteArray)
        }
        if (audioCacheFile == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindText(2, audioCacheFile)
        }
        _stmt.bindLong(3, id)
        // A single step executes the UPDATE; its return value is ignored because the statement
        // yields no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears the loading flag on all drafts in the table in one transaction, whatever their sender
   * or recipient.
   */
  protected override suspend fun unsetLoadingThreadMessagesDraftInternal(): Unit {
    // Only rows holding exactly 1 are changed and rows already at 0 are left alone, so a second
    // call has the same effect as the first.
    val _sql: String = "UPDATE thread_message_draft SET loading = 0 WHERE loading = 1"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one draft by id inside a write transaction; an id with no matching row is a no-op.
   */
  protected override suspend fun removeMessageDraftInternal(id: Long): Unit {
    val _sql: String = "DELETE FROM thread_message_draft WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists the type converter classes this DAO depends on.
   */
  public companion object {
    /**
     * The list is empty because every column maps directly to an SQLite integer, text or blob.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
