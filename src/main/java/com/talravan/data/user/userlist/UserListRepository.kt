/*
 * Keeps per-type user lists in a local database and refreshes them from the API, exposing the
 * results as flows of Result. Each public flow first emits loading or cached data, then makes one
 * network call and emits the parsed outcome. getUserListApiCall picks the endpoint from the short
 * form of the userType key. parseUserList is the shared sink: it updates the charms counter,
 * persists each user, merges the users into the stored list through replaceList, and records the
 * next-page URL that later swipe calls read back.
 */
package com.talravan.data.user.userlist

import javax.inject.Inject
import javax.inject.Singleton
import android.content.Context
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.util.temporizedIds.TemporizedIdsRepository
import com.talravan.data.util.utilNextUrl.UtilNextUrlRepository
import com.talravan.di.RepositoryEntryPoint
import com.talravan.helper.DebugFeature
import com.talravan.helper.ListHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Lists are keyed by the full userType string, while its short form from ListHelper decides both
 * the endpoint and the parser.
 */
@Singleton
class UserListRepository @Inject constructor(
    private val userListDao: UserListDao,
    internal val userListDataSource: UserListDataSource,
    private val temporizedIdsRepository: TemporizedIdsRepository,
    internal val utilNextUrlRepository: UtilNextUrlRepository,
    private val userRepository: UserRepository
) {

    // region init

    companion object {
        /**
         * Lets code outside Hilt injection obtain the singleton through the RepositoryEntryPoint
         * on the application context.
         */
        fun getUserListRepository(context: Context): UserListRepository {
            return EntryPointAccessors.fromApplication(context.applicationContext, RepositoryEntryPoint::class.java)
                .userListRepository()
        }
    }

    // endregion

    // region counters

    // counters for users via API
    val _counterCharms = MutableStateFlow<Int?>(null)
    /**
     * Stays null until a response carrying notification counters has been parsed; collectors see
     * only the read-only view.
     */
    val counterCharms = _counterCharms.asStateFlow()

    // endregion

    // region repo functions

    suspend fun getUsers(userType: String): List<UserEntity>? {

        // Returning null when no list row exists lets callers tell a never-stored list from a
        // stored but empty one, which yields an empty list.
        return if (userListDao.get(userType) == null) {
            null
        } else {
            userListDao.getListUsers(userType).mapNotNull { it.toDomain() }
        }
    }

    /**
     * distinctBy keeps the first occurrence, so earlier entries win their position. For example,
     * [A, B, A] is stored as A at index 0 and B at index 1. Every caller relies on this when it
     * prepends or appends.
     */
    suspend fun replaceList(userType: String, list: List<UserEntity>) {
        userListDao.replaceList(
            listEntity = UserListEntity(id = userType),
            listCrossRef = list.distinctBy { it.id }
                .mapIndexed { index, user -> user.toCrossRef(userType, index) })
    }

    suspend fun delete(userType: String) {
        return userListDao.delete(userType)
    }

    suspend fun removeUserOnList(userType: String, userId: String) {
        return userListDao.deleteCrossRef(userType, userId)
    }

    // endregion

    // region complex functions

    suspend fun getUserList(
        action: Action,
        userType: String,
        forceRefresh: Boolean,
        uiRefresh: Boolean,
        skipCache: Boolean = false,
        options: SwipeOptions? = null
    ) = flow {
        // emit local (cached)
        getUsers(userType).let { localList ->
            if (skipCache || localList.isNullOrEmpty()) {
                // wait for API call
                emit(Result.loading(action = action))
            } else {
                // we are here because local list is not empty and cache is not skipped
                emit(Result.success(data = localList, action = action))
                // With a non-empty cache and no forceRefresh, the flow ends after the cached emit
                // and no API call is made.
                if (!forceRefresh) return@flow
                // loadingRefresh is emitted only on the forced-refresh path, after the cached data
                // has already been sent.
                if (uiRefresh) emit(Result.loadingRefresh(action))
            }
        }

        // get API call
        val result = getUserListApiCall(userType, action = action, options = options)

        // parse API call
        emit(parseUserList(result, action, userType, true, options?.excludeIds))

    }.flowOn(Dispatchers.IO)

    /**
     * Skips the cache entirely and parses without clearing temporized ids, so the found users are
     * appended to whatever is already stored under userType.
     */
    suspend fun getUserListMagicSearch(action: Action, userType: String, query: String, track: BiTrackerHelper.Track) =
        flow {
            emit(Result.loading(action = action))

            // get API call
            val result = getUserListApiCall(userType, query, action, track = track)

            // parse API call
            emit(parseUserList(result, action, userType))

        }.flowOn(Dispatchers.IO)

    internal suspend fun getUserListApiCall(
        userType: String, searchQuery: String? = null, action: Action? = null,
        options: SwipeOptions? = null, track: BiTrackerHelper.Track? = null
    ): Result? {
        // The short type selects the branch in both getSwipeApiCall and getListApiCall.
        val shortUserType = ListHelper.getShortUserType(userType)

        // get API call
        val result = if (options != null) getSwipeApiCall(shortUserType, userType, options)
        else null
        // The swipe call is tried only when options are given. If it yields null, the list call
        // runs with the same short type. For example, swipe_user_and_list with no stored next URL
        // logs a SWIPE error, then reaches the list else-branch and logs wrong userType as well.
        return result ?: getListApiCall(shortUserType, userType, searchQuery, action, track)
    }

    private suspend fun getListApiCall(
        shortUserType: String, userType: String, searchQuery: String?, action: Action?, track: BiTrackerHelper.Track?
    ) = when (shortUserType) {
        "user_charms" -> {
            userListDataSource.getCharms()
        }
        "hashtags" -> {
            // The hashtag list needs the extra part of userType. When that part is empty, the
            // error is logged and null is returned, which parseUserList turns into an error
            // Result.
            val hashedString = ListHelper.getMoreUserType(userType)
            if (hashedString.isNotEmpty()) {
                userListDataSource.getHashtagUsers(hashedString)
            } else {
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.USER_LIST,
                    this.toString(),
                    Exception("get hashtag list for $userType")
                )
                null
            }
        }
        "local_products" -> {
            userListDataSource.getLocalProducts()
        }
        "magic_search" -> {
            // Both query and track are required. getUserList never passes a track, so from that
            // path this branch returns null.
            if (searchQuery != null && track != null) {
                userListDataSource.getMagicSearchProducts(searchQuery, track)
            } else null
        }
        "user_visits" -> {
            // The visits endpoint needs one of the two filter actions to choose between hidden and
            // non-hidden visits. Any other action, including null, is logged and gives null.
            when (action) {
                Action.GET_USERS_FILTER_HIDDEN -> {
                    userListDataSource.getVisits(true)
                }
                Action.GET_USERS_FILTER_NON_HIDDEN -> {
                    userListDataSource.getVisits(false)
                }
                else -> {
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.USER_LIST, this.toString(),
                        Exception("get visits list for $userType incorrect combined action $action")
                    )
                    null
                }
            }
        }
        else -> {
            FirebaseCrashlyticsHelper.logError(
                DebugFeature.USER_LIST,
                this.toString(),
                Exception("wrong userType $userType")
            )
            null
        }
    }

    private suspend fun getSwipeApiCall(
        shortUserType: String, userType: String, options: SwipeOptions
    ) = when (shortUserType) {
        "swipe_secret_admirers" -> {
            userListDataSource.getRecommendations(options.recommendationsCount)
        }
        "swipe_charms_carousel" -> {
            userListDataSource.getCarousel()
        }
        "swipe_user_and_recommendations" -> {
            val localProduct = options.localProduct
            // The localProduct flag swaps the recommendations endpoint for the local-products
            // endpoint under the same short type.
            if (localProduct) {
                // LOCAL PRODUCT
                userListDataSource.getLocalProducts()
            } else {
            userListDataSource.getRecommendations(options.recommendationsCount)
            }
        }
        "swipe_user_and_list" -> {
            // Reads the next URL that parseUserList stored for this userType on an earlier
            // successful response.
            utilNextUrlRepository.getNextUrl(userType)?.let { nextUrl ->
                userListDataSource.getNext(nextUrl)
            } ?: run {
                // happen because next url does not exist
                FirebaseCrashlyticsHelper.logError(
                    DebugFeature.SWIPE,
                    this.toString(),
                    Exception("no nextUrl for $userType")
                )
                null
            }
        }
        else -> {
            FirebaseCrashlyticsHelper.logError(
                DebugFeature.SWIPE,
                this.toString(),
                Exception("wrong userType $userType")
            )
            null
        }
    }

    /**
     * Calls the data source directly instead of going through getUserListApiCall. Parsing keeps
     * temporized ids, so the rivals are appended to the stored list.
     */
    suspend fun getRivals(action: Action, userType: String) = flow {
        emit(Result.loading(action = action))

        // get local users
        val localList = getUsers(userType)

        // get API call
        val result = userListDataSource.getRivals(userType)

        // parse API call
        emit(
            parseUserList(result, action, userType)
        )

    }.flowOn(Dispatchers.IO)

    /**
     * The emission logic runs inside this flow builder on the IO dispatcher, with this repository
     * passed in.
     */
    suspend fun getUserListNext(action: Action, userType: String, options: SwipeOptions? = null) =
        flow {
            getUserListNextFlow(options, this@UserListRepository, userType, action)
        }.flowOn(Dispatchers.IO)

    /**
     * Runs the secret-admirers logic inside this flow builder on the IO dispatcher, passing the
     * collector, the repository and the requested count.
     */
    suspend fun getSecretAdmirersLimit(action: Action, count: Int) = flow {
        getSecretAdmirersLimitFlow(this, action, this@UserListRepository, count)
    }.flowOn(Dispatchers.IO)

    suspend fun parseUserList(
        result: Result?,
        action: Action,
        userType: String,
        clearTemporizedIds: Boolean = false,
        excludeIds: List<String>? = null
    ): Result {
        // A null result means no endpoint matched or a precondition failed, so a generic error
        // string is returned.
        if (result == null) {
            return Result.error(action = action, errorMessage = App.context.getString(R.string.error))
        }

        // The cast can yield null data. Every later access is null-safe, and null data ends up as
        // an empty user list.
        val data = result.data as ApiReturnDto?

        // counters
        data?.meta?.notifications?.counters?.let {
            // The counter is updated whenever counters are present, whatever the status turns out
            // to be.
            _counterCharms.value = it.charms
        }

        when (result.status) {

            Status.SUCCESS -> {
                // Clearing is tied to the same flag that makes the new users replace the stored
                // list instead of being appended.
                if (clearTemporizedIds) temporizedIdsRepository.deleteAll()

                // parse
                val shortUserType = ListHelper.getShortUserType(userType)
                // The parser is chosen by short type, and any type not named falls back to the
                // general user parser.
                val newUsers = data?.data?.let { dto ->
                    when (shortUserType) {
                        "magic_search" -> Parser.parseMagicSearchUsers(dto, data.included)
                        "user_visits" -> Parser.parseVisitsUsers(dto, data.included)
                        "user_charms" -> Parser.parseCharmsUsers(dto, data.included)
                        else -> Parser.parseUsers(dto, data.included)
                    }
                } ?: emptyList()

                // exclude
                val filterUsers = newUsers.filter { excludeIds == null || !excludeIds.contains(it.id) }

                // update filter list
                val updateUsers = if (shortUserType == "swipe_user_and_recommendations") {
                    // Users from this swipe type are flagged as coming from recommendations before
                    // they are persisted.
                    filterUsers.map { it.copy(fromRecommendations = true) } // persist as full
                }   else filterUsers
                updateUsers.forEach { userRepository.persist(it) }

                // add on current list
                val oldUsers = if (clearTemporizedIds) emptyList() else getUsers(userType) ?: emptyList()
                replaceList(userType, oldUsers + updateUsers)

                // update nextUrl
                utilNextUrlRepository.update(userType, data)

                // get list again from db
                return Result.success(data = getUsers(userType) ?: emptyList<UserEntity>(), action = action)
            }

            else -> {
                // Non-success results are re-tagged with this action. A null from
                // updateAndRetrieve falls back to the generic error.
                return result.updateAndRetrieve(action = action)
                    ?: Result.error(action = action, errorMessage = App.context.getString(R.string.error))
            }
        }
    }

    /**
     * Appends the source users that are not excluded and that need a full profile to the end of
     * the target list. Users already in the target keep their existing position.
     */
    suspend fun copyUsersToAnOtherList(userType: String, nextUserType: String, excludeIds: List<String>?) {
        val currentUsers = getUsers(userType) ?: emptyList()
        val excluded = currentUsers.filter { excludeIds == null || !excludeIds.contains(it.id) }
        val fullProfiles = excluded.filter { it.needFullProfile() }
        val oldUsers = getUsers(nextUserType) ?: emptyList()
        replaceList(nextUserType, oldUsers + fullProfiles)
    }

    /**
     * Puts the user first; because replaceList keeps first occurrences, an older copy of the same
     * user is dropped rather than duplicated.
     */
    suspend fun addUserAtFirstOnUserList(user: UserEntity, userType: String) {
        val oldUsers = getUsers(userType) ?: emptyList()
        replaceList(userType, listOf(user) +  oldUsers)
    }

    // clear highlighted values of local products
    suspend fun cleanHighlightedValues() {
        // Returns silently when no local_products list has been stored.
        val products = getUsers("local_products") ?: return
        // Only products with non-empty highlighted values are rewritten, through
        // userRepository.update; list membership and order are left unchanged.
        products.filter { it.more?.highlightedValues?.isNotEmpty() == true }.forEach {
            val updateMore = it.more?.copy(highlightedValues = emptyList())
            val updateUser = it.copy(more = updateMore)
            userRepository.update(updateUser)
        }
    }

    // endregion

}
