/*
 * Wraps picture-related network calls from PictureDataSource in Flows that run on the IO
 * dispatcher, and turns each raw API result into a Result through the parse methods. On success,
 * those methods write the change into the cached account or picture config (AccountDao,
 * PictureConfigDao), so callers always receive the locally updated object. Config and picture list
 * reads come from the cache when it is filled and hit the network only when it is empty, or after
 * an upload. The companion helper checks an upload body's size before its request runs.
 */
package com.zenneto.data.picture

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.Constants
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.Account
import com.zenneto.data.account.AccountDao
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.helper.parser.Parser
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.APIError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody

class PictureRepository(val pictureDataSource: PictureDataSource)
{
    companion object
    {
        // onAuthorizedPicture makes the request. This flow calls it only when the size check
        // passes, so an oversized picture sends nothing.
        fun <T> checkPictureWeightBeforeSending(action: ResultState.Action, body: RequestBody, exceptionMessage: String, onAuthorizedPicture: suspend () -> Result<T>): Flow<Result<T>> = flow {
            // Developer preference that defaults to false; when set, any body size passes the
            // check below.
            val debugByPassPicturesLimit = SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key, false)
            try
            {
                // A body exactly at the configured maximum is still sent. An exception thrown
                // while reading the length or the limit lands in the catch below.
                if(body.contentLength() <= ApplicationDao.getConfigUploadMaxSize() || debugByPassPicturesLimit)
                {
                    // Loading is emitted before the suspending request, so collectors can show
                    // progress while it runs.
                    emit(Result.loading(false, action))
                    emit(onAuthorizedPicture())
                }
                else
                {
                    // The oversized branch emits no loading state, only the localized max-size
                    // error, after logging the caller's message.
                    FirebaseCrashlyticsHelper.logError(this.toString(), Exception(exceptionMessage))
                    emit(Result.error(null, action, AumApp.getString(R.string.error_picture_upload_maxsize), false))
                }
            }
            catch(e: Exception)
            {
                // Any exception here, including one thrown inside onAuthorizedPicture, becomes a
                // generic localized error result.
                FirebaseCrashlyticsHelper.logError(this.toString(), e)
                emit(Result.error(null, action, AumApp.getString(R.string.error), false))
            }
        }
    }

    //region parse methods

    fun parsePictureConfig(result: Result<ApiReturnObject>, action: ResultState.Action): Result<PictureConfig>
    {
        return when (result.status)
        {
            ResultState.Status.SUCCESS ->
            {
                // When the response has no data, configPictures is null and the update below still
                // runs with null.
                val configPictures = result.data?.data?.let { Parser.parsePictureConfig(it) }
                PictureConfigDao.update(configPictures)

                Result.success(configPictures, null, action, result.data?.meta?.message)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    /**
     * Reads the cached account once, changes it according to the action, saves it and returns it.
     * pictureId only matters for the cover and delete actions.
     */
    fun parsePicture(result: Result<ApiReturn>, action: ResultState.Action, pictureId: String? = null): Result<Account>
    {
        return when (result.status)
        {
            ResultState.Status.SUCCESS ->
            {
                val account = AccountDao.get()
                when (action)
                {
                    ResultState.Action.POST_PICTURE_COVER ->
                    {
                        account?.updateCover(pictureId)
                        AccountDao.update(account)
                    }
                    ResultState.Action.GET_PICTURES_FROM_UPLOAD, ResultState.Action.GET_PICTURES ->
                    {
                        // Both fetch actions replace the whole stored picture list with the
                        // freshly parsed one.
                        account?.updatePictures(result.data?.data?.let { ParserAccountUser.parseUserPictures(it) })
                        AccountDao.update(account)
                    }
                    ResultState.Action.DELETE_PICTURE ->
                    {
                        account?.deletePicture(pictureId)
                        AccountDao.update(account)
                        // Besides removing the picture from the account, the DAO's own picture
                        // record is deleted.
                        AccountDao.deletePicture(pictureId)
                    }
                    else -> APIError.logWrongResponseParsing(result)
                }

                Result.success(account, null, action, result.data?.meta?.message)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    fun parseSmartChoice(result: Result<ApiReturn>, action: ResultState.Action, isActive: Boolean): Result<Account>
    {
        return when (result.status)
        {
            ResultState.Status.SUCCESS ->
            {
                val account = AccountDao.get()
                // The flag saved is the requested isActive, not a value read from the response.
                account?.smartphotoEnable = isActive
                AccountDao.update(account)

                Result.success(account, null, action, result.data?.meta?.message)
            }
            else -> result.updateAndRetrieve(action = action)
        }
    }

    //endregion parse methods

    //region public methods

    suspend fun getPictureConfig(action: ResultState.Action): Flow<Result<PictureConfig>> = flow {
        // A cached config is returned at once with no loading state; only a null cache triggers a
        // fetch, which then fills the cache.
        when (val first = PictureConfigDao.get())
        {
            null ->
            {
                emit(Result.loading(action = action))
                emit(parsePictureConfig(pictureDataSource.getPictureConfig(), action))
            }
            else -> emit(Result.success(first, null, action, null))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getPictures(action: ResultState.Action): Flow<Result<Account>> = flow {
        val account = AccountDao.get()
        val pictures = account?.user?.summary?.pictures
        // A null or empty picture list triggers a fetch. For example, a cached account with three
        // pictures is returned as is for GET_PICTURES but refetched for GET_PICTURES_FROM_UPLOAD.
        if(pictures == null || pictures.isEmpty()
                || action == ResultState.Action.GET_PICTURES_FROM_UPLOAD) //On upload success refresh all pictures without caring if older data
            emit(parsePicture(pictureDataSource.getPictures(), action))
        else
            emit(Result.success(account, null, action, null))
    }.flowOn(Dispatchers.IO)

    suspend fun postPictureCover(action: ResultState.Action, pictureId: String): Flow<Result<Account>> = flow {
        // pictureId is passed on so parsePicture can mark the new cover in the cached account.
        emit(parsePicture(pictureDataSource.postPictureCover(pictureId), action, pictureId))
    }.flowOn(Dispatchers.IO)

    suspend fun deletePicture(action: ResultState.Action, pictureId: String): Flow<Result<Account>> = flow {
        // The same pictureId drives both the account update and the DAO deletion in parsePicture.
        emit(parsePicture(pictureDataSource.deletePicture(pictureId), action, pictureId))
    }.flowOn(Dispatchers.IO)

    suspend fun postSmartChoice(action: ResultState.Action, isActive: Boolean): Flow<Result<Account>> = flow {
        emit(parseSmartChoice(pictureDataSource.postSmartChoice(isActive), action, isActive))
    }.flowOn(Dispatchers.IO)

    //endregion public methods
}
