/*
 * Exposes picture settings and the user's picture list as cold flows on the IO dispatcher, each
 * emitting Result values tagged with the caller's action. Reads check a local source first, the
 * picture config DAO or the account cache, and call the data source only when that value is
 * missing or a refresh is forced; cover and delete calls always go to the data source. Every reply
 * passes through parsePictureConfig or parsePicture, which store the new state before returning
 * success, while non-success results go back with only their action updated. The companion helper
 * gates uploads by request body size.
 */
package com.talravan.data.picture.edit

import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountEntity
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.api.ApiReturnObjectDto
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.picture.PictureConfigEntity
import com.talravan.data.user.UserRepository
import com.talravan.helper.DebugFeature
import com.talravan.helper.parser.Parser
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.APIError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
import javax.inject.Inject

class PictureEditRepository @Inject constructor(
    private val pictureEditDataSource: PictureEditDataSource,
    private val pictureConfigDao: PictureConfigDao,
    private val userRepository: UserRepository,
) {

    companion object {
        /**
         * The bypass preference is read when the flow is collected. With a max size of 5000000, a
         * 6000000-byte body emits only an error and onAuthorizedPicture never runs, unless the
         * bypass is on.
         */
        fun checkPictureWeightBeforeSending(action: ResultState.Action, body: RequestBody, exceptionMessage: String, onAuthorizedPicture: suspend () -> Result) = flow {

            val devSettingsPictureLimitByPass =
                SharedPreferencesHelper.get().getBoolean(Constants.Preference.DEV_SETTINGS_PICTURES_LIMIT_BYPASS.key,
                    false)

            try {

                // OkHttp's contentLength may throw IOException, caught below, or return -1 for an
                // unknown length, which passes the size check.
                val size = body.contentLength()

                if (size > ApplicationCache.configUploadMaxSize && !devSettingsPictureLimitByPass) {

                    FirebaseCrashlyticsHelper.logError(
                        debugFeature = DebugFeature.PICTURE,
                        tag = toString(),
                        exception = Exception(exceptionMessage)
                    )
                    emit(Result.error(action = action, errorMessage = App.getString(R.string.error_picture_upload_maxsize)))

                } else {

                    // Loading is emitted before the callback starts, and the callback's Result is
                    // then emitted unchanged.
                    emit(Result.loading(false, action))
                    emit(onAuthorizedPicture())
                }

            } catch (e: Exception) {

                // Any exception, from reading the length or from the callback, is logged and
                // turned into a generic error Result, so the flow completes instead of failing.
                FirebaseCrashlyticsHelper.logError(
                    debugFeature = DebugFeature.PICTURE,
                    tag = toString(),
                    exception = e
                )

                emit(Result.error(action = action, errorMessage = App.getString(R.string.error)))
            }
        }
    }

    // region pictureConfig
    fun getPictureConfig(action: ResultState.Action) = flow {

        // A stored config is returned at once, with no loading state and no network call.
        val pictureConfig = pictureConfigDao.get()

        if (pictureConfig != null) {
            emit(Result.success(data = pictureConfig, action = action))
        } else {

            emit(Result.loading(action = action))
            // Because parsePictureConfig upserts what it parses, later calls are served from the
            // DAO.
            val result = pictureEditDataSource.getPictureConfig()
            emit(parsePictureConfig(result, action))
        }

    }.flowOn(Dispatchers.IO)
    // endregion pictureConfig

    // region pictures
    fun getPictures(action: ResultState.Action) = flow {

        val accountEntity = AccountCache.get()

        // A cached account that already has pictures is reused, but GET_PICTURES_FROM_UPLOAD
        // always fetches.
        if (!accountEntity?.user?.pictures.isNullOrEmpty() && action != ResultState.Action.GET_PICTURES_FROM_UPLOAD) {
            emit(Result.success(data = accountEntity, action = action))
        } else {
            val result = pictureEditDataSource.getPictures()
            emit(parsePicture(result, action))
        }

    }.flowOn(Dispatchers.IO)

    fun postPictureCover(action: ResultState.Action, pictureId: String) = flow {

        // pictureId is passed on so the cached account can be changed locally, without parsing
        // pictures from the response.
        val result = pictureEditDataSource.postPictureCover(pictureId)
        emit(parsePicture(result, action, pictureId))

    }.flowOn(Dispatchers.IO)

    fun deletePicture(action: ResultState.Action, pictureId: String) = flow {

        val result = pictureEditDataSource.deletePicture(pictureId)
        emit(parsePicture(result, action, pictureId))

    }.flowOn(Dispatchers.IO)
    // endregion pictures

    // region utils

    private suspend fun parsePictureConfig(result: Result, action: ResultState.Action): Result {

        val pictureConfig: PictureConfigEntity?

        when (result.status) {

            ResultState.Status.SUCCESS -> {


                // If the response or its inner data is null, nothing is stored, yet a success with
                // null data is still returned.
                pictureConfig = (result.data as ApiReturnObjectDto?)?.data?.let { obj ->
                    Parser.parsePictureConfig(obj)
                }

                pictureConfig?.let {
                    pictureConfigDao.upsert(it)
                }
            }

            else -> return result.updateAndRetrieve(action = action)
        }

        return Result.success(data = pictureConfig,
            action = action,
            successMessage = (result.data as ApiReturnObjectDto?)?.meta?.message
        )
    }

    private suspend fun parsePicture(result: Result, action: ResultState.Action, pictureId: String? = null): Result {

        val accountEntityWithUserPictures: AccountEntity?

        when (result.status) {

            ResultState.Status.SUCCESS -> {

                val accountEntity = AccountCache.get()

                // The new account state is built from the cached account: cover set, picture
                // removed, or, only for the two GET actions, the list replaced with pictures
                // parsed from the response.
                when (action) {

                    ResultState.Action.POST_PICTURE_COVER -> accountEntityWithUserPictures = accountEntity?.withCover(pictureId)

                    ResultState.Action.GET_PICTURES,
                    ResultState.Action.GET_PICTURES_FROM_UPLOAD -> {

                        accountEntityWithUserPictures = accountEntity?.let { account ->

                            val userPictures = (result.data as ApiReturnDto?)?.data?.let { data ->
                                Parser.parseUserPictures(data)
                            }

                            account.withPictures(userPictures)
                        }
                    }

                    ResultState.Action.DELETE_PICTURE -> accountEntityWithUserPictures = accountEntity?.withoutPicture(pictureId)

                    else -> {

                        // Any other action is logged as a parsing mismatch and leaves the account
                        // unchanged.
                        APIError.logWrongResponseParsing(response = result)
                        accountEntityWithUserPictures = accountEntity
                    }
                }

                // Only the user part is saved. With no cached account, nothing is saved and
                // success carries null data.
                accountEntityWithUserPictures?.user?.let { userRepository.update(it) }
            }

            else -> return result.updateAndRetrieve(action = action)
        }

        return Result.success(action = action, data = accountEntityWithUserPictures)
    }
    // endregion utils
}
