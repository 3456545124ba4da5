/*
 * Stores and removes surveys and per-user survey answers in two Room tables, survey and
 * survey_answers. The abstract query methods hold the SQL, and the public methods below wrap each
 * one in safeRoomRead (with null as its first argument) or safeRoomWrite, so callers should use
 * the public methods.
 */
package com.talravan.data.survey

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

@Dao
abstract class SurveyDao {

    @Query("SELECT * FROM survey WHERE id = :id LIMIT 1")
    abstract suspend fun getInternal(id: String): SurveyEntity?

    @Query("SELECT * FROM survey_answers WHERE id = :id AND userId IS :userId LIMIT 1")
    abstract suspend fun getAnswersInternal(id: String, userId: String?): SurveyAnswersEntity?

    @Upsert
    abstract suspend fun upsertInternal(entity: SurveyEntity)

    /**
     * Saving answers again for the same key overwrites the previous answers instead of failing.
     */
    @Upsert
    abstract suspend fun upsertAnswersInternal(entity: SurveyAnswersEntity)

    /**
     * IS matches a null userId against rows whose userId is NULL, which = never does in SQLite.
     * The answers lookup uses the same comparison, so reads and deletes hit the same row.
     */
    @Query("DELETE FROM survey_answers WHERE id = :id AND userId IS :userId")
    abstract suspend fun deleteAnswersInternal(id: String, userId: String?)

    /**
     * Clears every survey row; answers rows are cleared separately by deleteAllAnswers.
     */
    @Query("DELETE FROM survey")
    abstract suspend fun deleteAllSurveysInternal()

    @Query("DELETE FROM survey_answers")
    abstract suspend fun deleteAllAnswersInternal()

    // ── Public API ────────────────────────────────────────────────────────────

    suspend fun get(id: String) = safeRoomRead(null) { getInternal(id) }

    suspend fun getAnswers(surveyId: String, userId: String?) =
        safeRoomRead(null) { getAnswersInternal(surveyId, userId) }

    suspend fun upsert(entity: SurveyEntity) = safeRoomWrite { upsertInternal(entity) }

    suspend fun upsertAnswers(entity: SurveyAnswersEntity) =
        safeRoomWrite { upsertAnswersInternal(entity) }

    suspend fun deleteAnswers(surveyId: String, userId: String?) =
        safeRoomWrite { deleteAnswersInternal(surveyId, userId) }

    suspend fun deleteAllSurveys() = safeRoomWrite { deleteAllSurveysInternal() }

    suspend fun deleteAllAnswers() = safeRoomWrite { deleteAllAnswersInternal() }
}
