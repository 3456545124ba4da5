/*
 * Loads user lists of several kinds as flows that run on Dispatchers.IO, first emitting whatever
 * UserListDao has cached and then loading states and fresh API data. Every network answer goes
 * through parseUserList, which parses users by list type, either replaces or extends the stored
 * list, saves it, and stores the next-page URL under the same key. getUserListNext depends on that
 * saved URL for paging, so a first page must be loaded before more pages can be fetched.
 */
package com.zenneto.data.user.userlist

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.util.temporizedIds.TemporizedIdsDao
import com.zenneto.data.util.utilNextUrl.UtilNextUrl
import com.zenneto.data.util.utilNextUrl.UtilNextUrlDao
import com.zenneto.helper.ListHelper
import com.zenneto.helper.parser.ParserAccountUser
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserListRepository(val userListDataSource: UserListDataSource) {

    /**
     * A non-empty cache without forceRefresh is emitted alone. Otherwise the cache, if any, is
     * shown while the request runs, and the first page then replaces it.
     */
    suspend fun getUserList(action: ResultState.Action, userType: String, forceRefresh: Boolean, uiRefresh: Boolean) = flow {
        val storedList = UserListDao.getUsers(userType)
        if( !storedList.isNullOrEmpty() && !forceRefresh){
            emit(Result.success(data = storedList, action = action))
        }else{
            if( !storedList.isNullOrEmpty() ) {
                emit(Result.success(data = storedList, action = action))
                if( uiRefresh ) emit(Result.loadingRefresh(action))
            }else{
                emit(Result.loading(action = action))
            }
            // The action is passed on because the visits branch of getUserListApiCall chooses the
            // hidden or non-hidden endpoint from it.
            val result = getUserListApiCall(userType, null, action)

            // needDeleteList true replaces the stored list and clears every temporized id, not
            // just those of this list type.
            emit(parseUserList(result, action, userType, true))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getUserListMagicSearch(action: ResultState.Action, userType: String, query: String) = flow {
        emit(Result.loadingRefresh(action))
        // No action is passed, so only list types that don't need one, such as magicSearch, return
        // a result here.
        val result = getUserListApiCall(userType, query)
        emit(parseUserList(result, action, userType, true))
    }.flowOn(Dispatchers.IO)

    /**
     * Returns null for an unknown short type, a hashtag type with an empty more-type, or visits
     * without a filter action; parseUserList turns that null into an error result.
     */
    suspend fun getUserListApiCall(userType: String, query : String? = null, action: ResultState.Action? = null) : Result<ApiReturn?>? {
        var result : Result<ApiReturn?>? = null
        when( ListHelper.getShortUserType(userType) ){
            "hashtags" -> {
                val moreUserType = ListHelper.getMoreUserType(userType)
                if( moreUserType.isNotEmpty() ) result = userListDataSource.getHashtagUsers(moreUserType)
                else FirebaseCrashlyticsHelper.logError(toString(), Exception("get hashtag list for $userType"))
            }
            "magicSearch" ->    result = userListDataSource.getMagicSearchProducts(query)
            "userCharms" ->     result = userListDataSource.getCharms()
            "userVisits" -> when( action ){
                // The visits endpoint needs to know whether hidden users are requested
                ResultState.Action.GET_USERS_FILTER_HIDDEN ->       result = userListDataSource.getVisits(true)
                ResultState.Action.GET_USERS_FILTER_NON_HIDDEN ->   result = userListDataSource.getVisits(false)
                else -> FirebaseCrashlyticsHelper.logError(toString(), Exception("get visits list for $userType incorrect combined action $action"))
            }
            "localProducts" ->  result = userListDataSource.getLocalProducts()
            else -> FirebaseCrashlyticsHelper.logError(toString(), Exception("wrong userType $userType"))
        }
        return result
    }

    suspend fun getRivals(action: ResultState.Action, distantUserId: Long) = flow {
        // Each distant user gets a separate cache key, e.g. id 42 gives "userRivals42".
        val userListType = "userRivals$distantUserId"
        val storedList = UserListDao.get(userListType)
        if( storedList?.users?.isNotEmpty() == true ){
            emit(Result.success(data = storedList.users, action = action))
        }else{
            emit(Result.loading(action = action))
            val result = userListDataSource.getRivals(distantUserId)
            // needDeleteList defaults to false, so fetched rivals are appended to any stored list
            // for this key.
            emit(parseUserList(result, action, userListType))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getUserListNext(action: ResultState.Action, key: String) = flow {
        val nextUrl = UtilNextUrlDao.get(key)?.nextUrl
        // Without a next URL nothing is emitted, except in the visits case below.
        if( nextUrl == null ){
            val storedList = UserListDao.getUsers(key)
            // When the stored visits list is empty or fully hidden under the hidden filter, the
            // non-hidden visits are fetched and appended instead of a next page.
            if( storedList.isNullOrEmpty() || storedList.all { it.isHidden } ){
                if( key == "userVisits" && action == ResultState.Action.GET_USERS_FILTER_HIDDEN){
                    val newAction = ResultState.Action.GET_USERS_FILTER_NON_HIDDEN
                    val result = getUserListApiCall(key, null, newAction)
                    emit(parseUserList(result, newAction, key, false))
                }
            }
        }else{
            emit(Result.loading(isMore = true, action = action))
            // The next page is appended, and its own next URL overwrites the one just used.
            emit(parseUserList(userListDataSource.getNext(nextUrl), action, key))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Status values other than SUCCESS are passed on through updateAndRetrieve with the given
     * action.
     */
    suspend fun parseUserList(result: Result<ApiReturn?>?, action: ResultState.Action, userType: String, needDeleteList : Boolean = false, excludeIds : ArrayList<Long>? = null, fromRecommendations : Boolean = false)
        = result?.let {
            when( result.status ){
                ResultState.Status.SUCCESS -> {
                    if( needDeleteList ) TemporizedIdsDao.deleteAll()

                    /////// ADD USERS TO USERLIST ///////
                    val apiReturn = result.data
                    val newUsers = (apiReturn?.data?.let { data -> when( ListHelper.getShortUserType(userType) ){
                        "userVisits" ->     ParserAccountUser.parseVisitsUsers(data, apiReturn.included)
                        "userCharms" ->     ParserAccountUser.parseCharmsUsers(data, apiReturn.included)
                        "magicSearch" ->    ParserAccountUser.parseMagicSearchUsers(data, apiReturn.included)
                        else ->             ParserAccountUser.parseUsers(data, apiReturn.included)
                    }} ?: arrayListOf()).filterTo(ArrayList()) { !(excludeIds != null && excludeIds.contains(it.id)) }
                    if( fromRecommendations ) for( user in newUsers ) user.fromRecommendations = true

                    val storedList = UserListDao.get(userType)
                    // Appending keeps earlier pages in memory and storage; when needDeleteList is
                    // set, the new page becomes the whole list.
                    val userList = if( !needDeleteList && storedList != null ){
                        storedList.apply { this.users.addAll(newUsers) }
                    }else{
                        UserList(
                                userType    = userType,
                                users       = newUsers
                        )
                    }
                    UserListDao.update(userType, userList.users)

                    /////// ADD NEXT URL ///////
                    UtilNextUrlDao.update(UtilNextUrl(userType, apiReturn))

                    Result.success(data = userList.users, action = action)
                }
                else -> result.updateAndRetrieve(action = action)
            }
        } ?: Result.error(action = action, message = AumApp.context.getString(R.string.error))


}
