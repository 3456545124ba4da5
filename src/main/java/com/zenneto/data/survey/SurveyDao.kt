/*
 * Reads and writes Survey and SurveyAnswers records in Realm, with answers looked up by survey id
 * together with user id. Reads run through queryTransaction and return copies detached from Realm,
 * or null when nothing valid matches. Writes and the delete go through asyncTransaction, and only
 * update passes a performAfter callback on to it.
 */
package com.zenneto.data.survey

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid

object SurveyDao {
    fun get(id: String): Survey? {
        val realm = getRealmInstance(Survey())
        return RealmExtensionHelper.queryTransaction {
            // Copying out of Realm lets callers keep and change the result outside a transaction;
            // an invalid match yields null.
            realm.query(Survey::class, "id == $0", id).first().find()?.let { survey ->
                if (survey.isValid()) realm.copyFromRealm(survey) else null
            }
        }
    }

    /**
     * A null survey is ignored entirely, so performAfter is never run for it.
     */
    fun update(data: Survey?, performAfter: (() -> Unit)? = null) {
        if (data != null) {
            RealmExtensionHelper.asyncTransaction({
                // UpdatePolicy.ALL turns the write into an upsert, overwriting any stored record
                // with the same primary key.
                getRealmInstance(data).realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(data, UpdatePolicy.ALL)
                }
            }, performAfter)
        }
    }

    fun getAnswers(surveyId: String, userId: Long?): SurveyAnswers? {
        val realm = getRealmInstance(SurveyAnswers())
        return RealmExtensionHelper.queryTransaction {
            realm.query(SurveyAnswers::class, "id == $0 && userId == $1", surveyId, userId).first().find()?.let { answers ->
                if (answers.isValid()) realm.copyFromRealm(answers) else null
            }
        }
    }

    fun updateAnswers(data: SurveyAnswers?) {
        if (data != null) {
            RealmExtensionHelper.asyncTransaction({
                getRealmInstance(data).realmTransaction { realmTransaction ->
                    realmTransaction.copyToRealm(data, UpdatePolicy.ALL)
                }
            }, null)
        }
    }

    fun deleteAnswers(surveyId: String, userId: Long?) {
        val surveyAnswers = SurveyAnswers()
        RealmExtensionHelper.asyncTransaction({
            val realm = getRealmInstance(surveyAnswers)
            // The queried answers are not writable here, so findLatest fetches this transaction's
            // copy first; it is null when the record is already gone, making a repeat delete do
            // nothing.
            realm.realmTransaction { realmTransaction ->
                RealmExtensionHelper.queryTransaction {
                    realm.query(SurveyAnswers::class, "id == $0 && userId == $1", surveyId, userId).first().find()?.let { answers ->
                        if (answers.isValid()) answers else null
                    }
                }?.let { answers ->
                    realmTransaction.findLatest(answers)?.let { latestAnswers -> realmTransaction.delete(latestAnswers) }
                }
            }
        }, null)
    }
}
