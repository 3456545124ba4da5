/*
 * Fills and edits stored user lists keyed by a list type string through UserListDao, and the
 * swiped id list through TemporizedIdsDao. API responses are parsed into User objects by list kind
 * and filtered against excluded ids. They are then appended to the stored list or replace it, and
 * saved together with the response. Each write reads the current list, changes its users in memory
 * and passes the whole users list back to the DAO with an optional completion callback.
 */
package com.zenneto.helper.realm

import com.zenneto.data.api.ApiObject
import com.zenneto.data.api.ApiReturn
import com.zenneto.data.user.User
import com.zenneto.data.user.userlist.UserList
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.data.util.temporizedIds.TemporizedIds
import com.zenneto.data.util.temporizedIds.TemporizedIdsDao
import com.zenneto.data.util.utilNextUrl.UtilNextUrl
import com.zenneto.data.util.utilNextUrl.UtilNextUrlDao
import com.zenneto.helper.ListHelper
import com.zenneto.helper.parser.ParserAccountUser
import retrofit2.Response

object RealmListHelper {
    /**
     * True only when the list has at least one user and count is positive; a null list, null or
     * empty users, or a count of 0 all give false.
     */
    fun isRemain(userList: UserList?, count: Int): Boolean {
        return if (userList?.users.isNullOrEmpty() || count <= 0) {
            false
        } else {
            true
        }
    }

    @Deprecated("")
    fun getParsedUsers(response: Response<ApiReturn>, userType: String, excludeIds: ArrayList<Long>? = null): List<User> {
        // The short user type selects the parser. A response with no body or no data gives null,
        // which is treated below as an empty list.
        val listObj: List<ApiObject>? = when (ListHelper.getShortUserType(userType)) {
            "userVisits" -> response.body()?.data?.let {
                ParserAccountUser.parseVisitsUsers(
                    it,
                    response.body()?.included
                )
            }
            "userCharms" -> response.body()?.data?.let {
                ParserAccountUser.parseCharmsUsers(
                    it,
                    response.body()?.included
                )
            }
            "magicSearch" -> response.body()?.data?.let {
                ParserAccountUser.parseMagicSearchUsers(
                    it,
                    response.body()?.included
                )
            }
            else -> response.body()?.data?.let {
                ParserAccountUser.parseUsers(
                    it,
                    response.body()?.included
                )
            }
        }
        val parsedUsers = listObj ?: ArrayList<User>()

        val listUser = ArrayList<User>()
        parsedUsers.forEach {
            (it as User).run {
                if (excludeIds == null || !excludeIds.contains(it.id))
                    listUser.add(this)
            }
        }
        return listUser
    }

    @Deprecated("")
    fun saveUsersOnRealm(response: Response<ApiReturn>, userType: String, parsedUsers: List<User>? = null, needDeleteList: Boolean = false, excludeIds: ArrayList<Long>? = null, fromRecommendations: Boolean = false, performAfter: () -> Unit) {
        // With needDeleteList, all temporized id lists are cleared and the stored list is ignored,
        // so the response replaces the list instead of being appended to it.
        if (needDeleteList) TemporizedIdsDao.deleteAll()
        var users = parsedUsers ?: getParsedUsers(response, userType, excludeIds)

        if (fromRecommendations) users.forEach { it.fromRecommendations = true }
        val userListCopy = UserListDao.get(userType)?.let {
            if (needDeleteList) null else it
        }
        val userList = userListCopy?.let {
            it.users.addAll(users)
            it
        } ?: UserList(listType = userType, users = users)

        UserListDao.update(userType, userList.users) {
            performAfter()
        }
        // The response is also saved under the same list type. This runs right after update is
        // called, not inside performAfter.
        UtilNextUrlDao.update(UtilNextUrl(listType = userType, response = response))
    }

    fun copyUsersToAnOtherListOnRealm(getType: String, saveType: String, excludeIds: ArrayList<Long>? = null, performAfter: (() -> Unit)? = null) {
        val userList = UserListDao.get(getType)
        val userListToAdd = UserListDao.get(saveType) ?: UserList(listType = saveType, users = arrayListOf())
        userList?.users?.forEach { user ->
            if (excludeIds != null && excludeIds.contains(user.id)) return@forEach
            // Excluded ids are skipped first, and only users whose needFullProfile() is true are
            // copied. Nothing is deduplicated against users already in saveType.
            if (user.needFullProfile()) {
                userListToAdd.users.add(user)
            }
        }
        UserListDao.update(saveType, userListToAdd.users, performAfter)
    }

    fun addUserAtFirstOnUserList(user: User, userType: String, performAfter: (() -> Unit)?) {
        val userListCopy = UserListDao.get(userType)
        val userList = userListCopy?.let {
            it.users.add(0, user)
            it
        } ?: UserList(listType = userType, users = arrayListOf(user))
        UserListDao.update(userType, userList.users, performAfter)
    }

    fun addToTemporizedSwipedIds(userId: Long) {
        val listId = TemporizedIds.Companion.ListType.SWIPED.toString()
        // Appends to the existing swiped list, or creates one seeded with this id, then saves it
        // in both cases.
        TemporizedIdsDao.get(listId).let {
            if (it != null) {
                it.ids.add(userId)
                it
            } else
                TemporizedIds(listId, userId)
        }.apply {
            TemporizedIdsDao.update(this)
        }
    }
}
