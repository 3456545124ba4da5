/*
 * Keeps push notification settings in a locally stored entity behind a DAO and syncs them with a
 * remote data source. Local edits set isSyncWithAccount to false. A successful post either sets it
 * back to true or, when forced, refetches the server copy and upserts it. Network calls run inside
 * flows on Dispatchers.IO, and a successfully fetched result is parsed and stored before it is
 * emitted.
 */
package com.talravan.data.notification.pushSettings

import javax.inject.Inject

import android.content.Context
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.api.ApiReturnDto
import com.talravan.di.RepositoryEntryPoint
import com.talravan.helper.DebugFeature
import com.talravan.helper.parser.Parser
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PushSettingsRepository @Inject constructor(
    private val pushSettingsDataSource: PushSettingsDataSource,
    private val pushSettingsDao: PushSettingsDao,
) {

    suspend fun get() = pushSettingsDao.get()

    suspend fun updatePushType(
        pushType: PushType,
        actualValue: Int
    ) {
        // Nothing happens when no entity is stored. Only the type with a matching id gets the new
        // value, and the others are copied unchanged. Clearing isSyncWithAccount marks the entity
        // as needing a post.
        val entity = pushSettingsDao.get() ?: return
        val updatedTypes = entity.pushTypes.map {
            if (it.id == pushType.id) it.copy(actualValue = actualValue) else it
        }
        pushSettingsDao.upsert(entity.copy(pushTypes = updatedTypes, isSyncWithAccount = false))
    }

    suspend fun finishSync() {
        val entity = pushSettingsDao.get() ?: return
        pushSettingsDao.upsert(entity.copy(isSyncWithAccount = true))
    }

    suspend fun markUnsynced() {
        val entity = pushSettingsDao.get() ?: return
        pushSettingsDao.upsert(entity.copy(isSyncWithAccount = false))
    }

    fun getPushSettings(pushToken: String) = flow {
        val action = ResultState.Action.GET_PUSH_SETTINGS
        val result = pushSettingsDataSource.getPushSettings(pushToken)
        emit(parsePushSettingsResult(result, action))
    }.flowOn(Dispatchers.IO)

    fun postPushSettings(
        action: ResultState.Action,
        entity: PushSettingsEntity,
        forceUpdate: Boolean
    ) = flow {
        val token = entity.token
        val settingsMap = buildPushSettingsMap(entity)
        // buildPushSettingsMap returns null for a missing token or an empty type list, so the flow
        // emits an error with a null message and never calls the data source.
        if (token == null || settingsMap == null) {
            emit(Result.error(action = action, errorMessage = null))
            return@flow
        }
        val result = pushSettingsDataSource.postPushSettings(token, settingsMap)
        if (result.status == ResultState.Status.SUCCESS) {
            // With forceUpdate, the local entity is replaced by a fresh server copy; otherwise
            // only the sync flag is set. A failed refresh is ignored, and success is emitted
            // either way.
            if (forceUpdate) refreshPushSettings(token) else finishSync()
            emit(Result.success(true, action = action))
        } else {
            emit(result.updateAndRetrieve(action = action))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun parsePushSettingsResult(result: Result, action: ResultState.Action) =
        when (result.status) {
            ResultState.Status.SUCCESS -> Result.success(
                data = (result.data as? ApiReturnDto)?.firstData?.let {
                    Parser.parsePushSettings(it, (result.data as? ApiReturnDto)?.included)?.also { entity ->
                        pushSettingsDao.upsert(entity)
                    }
                },
                action = action
            )
            else -> {
                result.updateAndRetrieve(action = action)
            }
        }

    fun buildPushSettingsMap(entity: PushSettingsEntity): HashMap<String, Any?>? {
        val token = entity.token
        val pushTypes = entity.pushTypes
        if (token == null || pushTypes.isEmpty()) {
            FirebaseCrashlyticsHelper.logError(
                debugFeature = DebugFeature.NOTIFICATION,
                tag = "PushSettingsRepository",
                exception = Exception(buildString {
                    append("postPushSettings null input: ")
                    if (token == null) append("token=null; ")
                    append("pushTypes.size=${pushTypes.size}")
                })
            )
            return null
        }
        return HashMap<String, Any?>().apply {
            // Example: types with ids 3 and 7 and values 1 and 0 give {"settings[3]"=1,
            // "settings[7]"=0}. If ids repeat, the last value wins.
            pushTypes.forEach { put("settings[${it.id}]", it.actualValue) }
        }.takeIf { it.isNotEmpty() }
    }

    suspend fun refreshPushSettings(token: String) {
        val refreshResult = pushSettingsDataSource.getPushSettings(token)
        if (refreshResult.status == ResultState.Status.SUCCESS) {
            (refreshResult.data as? ApiReturnDto)?.firstData?.let {
                Parser.parsePushSettings(it, (refreshResult.data as? ApiReturnDto)?.included)?.also { entity ->
                    pushSettingsDao.upsert(entity)
                }
            }
        }
    }

    companion object {
        /**
         * Lets callers outside injection get the Hilt-provided instance through the application
         * context's entry point.
         */
        fun getPushSettingsRepository(context: Context): PushSettingsRepository =
            EntryPointAccessors.fromApplication<RepositoryEntryPoint>(context.applicationContext).pushSettingsRepository()
    }
}
