/*
 * Stores surveys and per-user survey answers in two SQLite tables through Room. The two converter
 * instances turn question and answer lists into text columns when writing and parse them back when
 * reading. Writes use upsert adapters built once in init, each pairing an INSERT with an UPDATE
 * keyed on the row's key. Reads and deletes prepare their SQL on each call. Every operation runs
 * inside performSuspending: reads are read-only without a transaction, writes run in a
 * transaction, and each statement prepared here is closed in finally.
 */
package com.talravan.data.survey

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ktlint:standard:class-naming")
class SurveyDao_Impl(
    db: RoomDatabase,
) : SurveyDao() {
    /**
     * Shared by both survey adapters and getInternal: it serialises the question list into the
     * text bound to column `questions` and parses that text back on read.
     */
    private val __surveyConverters = SurveyConverters()

    private val __surveyAnswersConverters = SurveyAnswersConverters()

    private val __db: RoomDatabase = db

    private val __upsertAdapterOfSurveyEntity: EntityUpsertAdapter<SurveyEntity>

    private val __upsertAdapterOfSurveyAnswersEntity: EntityUpsertAdapter<SurveyAnswersEntity>

    init {
        // Room's upsert adapter tries the insert first and, if that fails on a unique or
        // primary-key conflict, runs the update instead. One call therefore either adds a survey
        // or replaces the questions of the survey that has the same id.
        this.__upsertAdapterOfSurveyEntity =
            EntityUpsertAdapter<SurveyEntity>(
                object : EntityInsertAdapter<SurveyEntity>() {
                    protected override fun createQuery(): String = "INSERT INTO `survey` (`id`,`questions`) VALUES (?,?)"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: SurveyEntity,
                    ) {
                        statement.bindText(1, entity.id)
                        statement.bindText(2, __surveyConverters.fromQuestionList(entity.questions))
                    }
                },
                object : EntityDeleteOrUpdateAdapter<SurveyEntity>() {
                    // The id is bound both as the new value and as the WHERE key, so an update
                    // rewrites the questions in place and never moves a row to another id.
                    protected override fun createQuery(): String =
                        "UPDATE `survey` SET `id` = ?,`questions` = ? WHERE `id` = ?"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: SurveyEntity,
                    ) {
                        statement.bindText(1, entity.id)
                        statement.bindText(2, __surveyConverters.fromQuestionList(entity.questions))
                        statement.bindText(3, entity.id)
                    }
                },
            )
        this.__upsertAdapterOfSurveyAnswersEntity =
            EntityUpsertAdapter<SurveyAnswersEntity>(
                object : EntityInsertAdapter<SurveyAnswersEntity>() {
                    protected override fun createQuery(): String =
                        "INSERT INTO `survey_answers` (`uniqueId`,`id`,`userId`,`answers`) VALUES (?,?,?,?)"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: SurveyAnswersEntity,
                    ) {
                        // uniqueId is always bound as text, while id and userId may be null and
                        // are then bound as SQL NULL rather than as text.
                        statement.bindText(1, entity.uniqueId)
                        val _tmpId: String? = entity.id
                        if (_tmpId == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindText(2, _tmpId)
                        }
                        val _tmpUserId: String? = entity.userId
                        if (_tmpUserId == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindText(3, _tmpUserId)
                        }
                        // answers is non-null and is always stored as the converter's text form.
                        statement.bindText(4, __surveyAnswersConverters.fromAnswerList(entity.answers))
                    }
                },
                object : EntityDeleteOrUpdateAdapter<SurveyAnswersEntity>() {
                    protected override fun createQuery(): String =
                        "UPDATE `survey_answers` SET `uniqueId` = ?,`id` = ?,`userId` = ?,`answers` = ? WHERE `uniqueId` = ?"

                    protected override fun bind(
                        statement: SQLiteStatement,
                        entity: SurveyAnswersEntity,
                    ) {
                        statement.bindText(1, entity.uniqueId)
                        val _tmpId: String? = entity.id
                        if (_tmpId == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindText(2, _tmpId)
                        }
                        val _tmpUserId: String? = entity.userId
                        if (_tmpUserId == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindText(3, _tmpUserId)
                        }
                        statement.bindText(4, __surveyAnswersConverters.fromAnswerList(entity.answers))
                        // Slot 5 repeats uniqueId as the WHERE key, so only the row with that
                        // uniqueId is rewritten, including its id, userId and answers.
                        statement.bindText(5, entity.uniqueId)
                    }
                },
            )
    }

    public override suspend fun upsertInternal(entity: SurveyEntity) {
        // The arguments mean not read-only and wrapped in a transaction, which the adapter's
        // insert-then-update sequence runs inside.
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __upsertAdapterOfSurveyEntity.upsert(_connection, entity)
        }
    }

    public override suspend fun upsertAnswersInternal(entity: SurveyAnswersEntity) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __upsertAdapterOfSurveyAnswersEntity.upsert(_connection, entity)
        }
    }

    public override suspend fun getInternal(id: String): SurveyEntity? {
        // LIMIT 1 returns at most one row, and step() is called only once below.
        val _sql: String = "SELECT * FROM survey WHERE id = ? LIMIT 1"
        // The arguments mean read-only and no transaction, the pair every read in this class uses.
        return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                // This throws if the SELECT * result lacks the named column, for example when the
                // table's schema no longer matches these names.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfQuestions: Int = getColumnIndexOrThrow(_stmt, "questions")
                val _result: SurveyEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpQuestions: List<SurveyEntity.Question>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfQuestions)
                    _tmpQuestions = __surveyConverters.toQuestionList(_tmp)
                    _result =
                        SurveyEntity(
                            id = _tmpId,
                            questions = _tmpQuestions,
                        )
                } else {
                    // step() returning false means no survey has this id, so the caller receives
                    // null instead of an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getAnswersInternal(
        id: String,
        userId: String?,
    ): SurveyAnswersEntity? {
        // IS is used instead of = so that a null userId still matches. With userId = null the
        // clause binds to "userId IS NULL" and finds rows stored without a user, whereas "= NULL"
        // would match nothing.
        val _sql: String = "SELECT * FROM survey_answers WHERE id = ? AND userId IS ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId)
                }
                val _columnIndexOfUniqueId: Int = getColumnIndexOrThrow(_stmt, "uniqueId")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfAnswers: Int = getColumnIndexOrThrow(_stmt, "answers")
                val _result: SurveyAnswersEntity?
                if (_stmt.step()) {
                    val _tmpUniqueId: String
                    _tmpUniqueId = _stmt.getText(_columnIndexOfUniqueId)
                    val _tmpId: String?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getText(_columnIndexOfId)
                    }
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpAnswers: List<SurveyAnswersEntity.Answer>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfAnswers)
                    // The converter rebuilds the answer list from the stored text, mirroring
                    // fromAnswerList in the adapters.
                    _tmpAnswers = __surveyAnswersConverters.toAnswerList(_tmp)
                    _result =
                        SurveyAnswersEntity(
                            uniqueId = _tmpUniqueId,
                            id = _tmpId,
                            userId = _tmpUserId,
                            answers = _tmpAnswers,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                // finally closes the statement even when binding, a column lookup or the converter
                // throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAnswersInternal(
        id: String,
        userId: String?,
    ) {
        // This removes every row matching the id and user, not just the first. The same IS rule
        // applies, so a null userId deletes only rows whose userId is NULL.
        val _sql: String = "DELETE FROM survey_answers WHERE id = ? AND userId IS ?"
        return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, id)
                _argIndex = 2
                if (userId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, userId)
                }
                // A single step() executes the DELETE, since it returns no rows to iterate.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAllSurveysInternal() {
        // This empties the survey table only; stored answers stay until deleteAllAnswersInternal
        // is called.
        val _sql: String = "DELETE FROM survey"
        return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAllAnswersInternal() {
        val _sql: String = "DELETE FROM survey_answers"
        return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * The list is empty because both converters are created directly in this class, so the
         * database does not have to supply any.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
