package com.talravan.data.survey

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talravan.extension.safeRoomRead
import com.talravan.extension.safeRoomWrite

/**
 * Room implements the Internal queries; callers should use the public wrappers below, which route
 * each read or write through safeRoomRead or safeRoomWrite.
 */
@Dao
abstract class SurveyDao {

    @Query("SELECT * FROM surveys WHERE id = :id LIMIT 1")
    abstract suspend fun getInternal(id: String): SurveyEntity?

    @Query("SELECT * FROM survey_answers WHERE surveyId = :surveyId AND userId = :userId LIMIT 1")
    abstract suspend fun getAnswersInternal(surveyId: String, userId: String): SurveyAnswersEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertInternal(entity: SurveyEntity)

    /**
     * REPLACE deletes the old row and inserts the new one, so saving answers again for the same
     * key overwrites the previous answers instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertAnswersInternal(entity: SurveyAnswersEntity)

    @Query("DELETE FROM survey_answers WHERE surveyId = :surveyId AND userId = :userId")
    abstract suspend fun deleteAnswersInternal(surveyId: String, userId: String)

    /**
     * Clears every survey but leaves survey_answers untouched; call deleteAllAnswers as well to
     * drop the answers.
     */
    @Query("DELETE FROM surveys")
    abstract suspend fun deleteAllSurveysInternal()

    @Query("DELETE FROM survey_answers")
    abstract suspend fun deleteAllAnswersInternal()

    // ── Public API ────────────────────────────────────────────────────────────

    suspend fun get(id: String) = safeRoomRead(null) { getInternal(id) }

    /**
     * Returns null both when no answers exist for this user and survey and when the read fails, so
     * callers cannot tell the two cases apart.
     */
    suspend fun getAnswers(surveyId: String, userId: String) =
        safeRoomRead(null) { getAnswersInternal(surveyId, userId) }

    suspend fun upsert(entity: SurveyEntity) = safeRoomWrite { upsertInternal(entity) }

    suspend fun upsertAnswers(entity: SurveyAnswersEntity) =
        safeRoomWrite { upsertAnswersInternal(entity) }

    suspend fun deleteAnswers(surveyId: String, userId: String) =
        safeRoomWrite { deleteAnswersInternal(surveyId, userId) }

    suspend fun deleteAllSurveys() = safeRoomWrite { deleteAllSurveysInternal() }

    suspend fun deleteAllAnswers() = safeRoomWrite { deleteAllAnswersInternal() }
}
