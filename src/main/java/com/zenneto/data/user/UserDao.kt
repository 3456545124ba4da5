/*
 * Reads, edits and deletes stored users and the summary, profile, fields, more, rating and picture
 * objects that hang off each user, all through Realm. Reads go through queryTransaction and return
 * unmanaged copies, so callers can change fields freely. Those copies are then written back by
 * update, which upserts them in an asynchronous transaction and then runs an optional callback.
 * The delete helpers take a Realm and a MutableRealm that the caller already has open, and they
 * resolve each object with findLatest before deleting it.
 */
package com.zenneto.data.user

import com.zenneto.data.user.user.UserFields
import com.zenneto.data.user.user.UserMore
import com.zenneto.data.user.user.UserProfile
import com.zenneto.data.user.user.UserProfileItem
import com.zenneto.data.user.user.UserSummary
import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.realmListOf

object UserDao {

    fun get (
        userId: Long?
    ) : User? {

        // The Realm instance is taken from a throwaway User, so every query in this object goes to
        // the realm that holds users.
        val realmInstance = User().getRealmInstance()
        // Returns an unmanaged copy of the user
        val result =
            RealmExtensionHelper.queryTransaction {
                val user = realmInstance.query(User::class, "id == $0", userId).first().find()
                if (user != null && user.isValid()) {
                    realmInstance.copyFromRealm(user)
                } else {
                    null
                }
            }

        return result
    }

    fun resetAllCacheTimers(
        userId: String?,
        performAfter: (()->Unit)?
    ) {

        // toLong throws NumberFormatException on a non-numeric id, while a null id is passed on as
        // null.
        val user = get(userId?.toLong())
        if (user != null) {
            user.summary?.createdDateSummary = 0
            user.profile?.createdDateProfile = 0
            user.summary?.createdDateHashtags = 0
            user.summary?.createdDatePictures = 0
            user.fields?.createdDateAstro = 0

            // The copy is unmanaged, so the zeroed timestamps are only saved once update writes
            // the whole user back.
            update(user, performAfter)

        } else {
            // When no user is found, the callback still runs, so callers get it on both paths.
            performAfter?.invoke()
        }
    }

    fun blockUser (
        userId: Long,
        performAfter: (()->Unit)? = null
    ) {

        val user = get(userId)
        // The flag is set on the unmanaged copy and is only persisted by the update that follows.
        user?.setIsBlocked(true)
        if (user != null) update(user, performAfter) else performAfter?.invoke()
    }

    fun cleanSubClasses(
        userId: Long?,
        performAfter: (()->Unit)?,
    ) {
        // The first block deletes the sub objects. The second block then reloads the user and
        // zeroes its hashtags and pictures timestamps.
        RealmExtensionHelper.asyncTransaction(
            {
                val realmInstance = User().getRealmInstance()
                realmInstance.realmTransaction { realmTransaction ->
                    cleanSubClasses(realmInstance, realmTransaction, userId)
                }
            },
            {
                val user = get(userId)
                user?.summary?.createdDateHashtags = 0
                user?.summary?.createdDatePictures = 0
                // If the user was not found, update schedules nothing, and performAfter is not
                // called.
                update(user) {
                    performAfter?.invoke()
                }
            }
        )
    }


    /**
     * Deletes the user's picture items, profile items, profile, fields, more and rating, but not
     * the user itself or its summary. cleanMore receives the user so a caller can delete more, as
     * deleteAllExceptAccountUser does with the summary.
     */
    fun cleanSubClasses (
        realmInstance: Realm,
        realmTransaction: MutableRealm,
        userId: Long?,
        cleanMore: ((User?) -> Unit)? = null,
    ) {
        // Managed lookup, so the sub objects can be deleted in this transaction
        val user =
            RealmExtensionHelper.queryTransaction {
                realmInstance.query(User::class, "id == $0", userId).first().find()
                    ?.takeIf { it.isValid() }
            }

        // The list items are deleted before their parent profile, while the parent is still
        // readable. findLatest returns null for an object that is already gone, and that object is
        // then skipped.
        user?.summary?.pictures?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
        user?.profile?.profile?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }

        user?.profile
            ?.let {
                realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
            }
        user?.fields
            ?.let {
                realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
            }
        user?.more
            ?.let {
                realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
            }
        user?.rating
            ?.let {
                realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
            }
        cleanMore?.invoke(user)
    }

    /**
     * If even one charmed user is invalid, result is null and no flag is reset.
     */
    fun resetAllCharmedOnSession() {

        val realmInstance = User().getRealmInstance()
        // Unmanaged copies, only when every result is still valid
        val result =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(User::class, "alreadyCharmed == $0", true).find()
                if (results.isNotEmpty() && results.all { it.isValid() }) {
                    realmInstance.copyFromRealm(results)
                } else {
                    null
                }
            }
        result?.forEach {
            it.alreadyCharmed = false
            // Each user gets its own asynchronous write rather than one shared transaction.
            update(it)
        }
    }

    /**
     * Empties the User table and then each sub object table, type by type. A table is only emptied
     * when it has rows and all of them are valid, so a single invalid object leaves its whole
     * table in place.
     */
    fun deleteAll(realmInstance: Realm, realmTransaction: MutableRealm) {

        // Each list is only returned when all of its objects are still valid
        val listUser =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(User::class, "TRUEPREDICATE").find()
                val list = realmListOf<User>()
                // The results are copied into a RealmList before they are checked and returned.
                list.addAll(results)
                if (results.isNotEmpty() && results.all { it.isValid() }) list else null
            }
        // findLatest maps each object from the query realm into the open write transaction, and
        // that transaction can delete it.
        listUser?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }

        val listSummary =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(UserSummary::class, "TRUEPREDICATE").find()
                val list = realmListOf<UserSummary>()
                list.addAll(results)
                if (results.isNotEmpty() && results.all { it.isValid() }) list else null
            }
        listSummary?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
        val listProfile =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(UserProfile::class, "TRUEPREDICATE").find()
                val list = realmListOf<UserProfile>()
                list.addAll(results)
                if (results.isNotEmpty() && results.all { it.isValid() }) list else null
            }
        listProfile?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
        val listProfileItem =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(UserProfileItem::class, "TRUEPREDICATE").find()
                val list = realmListOf<UserProfileItem>()
                list.addAll(results)
                if (results.isNotEmpty() && results.all { it.isValid() }) list else null
            }
        listProfileItem?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
        val listFields =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(UserFields::class, "TRUEPREDICATE").find()
                val list = realmListOf<UserFields>()
                list.addAll(results)
                if (results.isNotEmpty() && results.all { it.isValid() }) list else null
            }
        listFields?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
        val listMore =
            RealmExtensionHelper.queryTransaction {
                val results = realmInstance.query(UserMore::class, "TRUEPREDICATE").find()
                val list = realmListOf<UserMore>()
                list.addAll(results)
                if (results.isNotEmpty() && results.all { it.isValid() }) list else null
            }
        listMore?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
    }

    /**
     * Keeps only the account user, the one with me set to true. The first pass removes the sub
     * objects and summaries of every other user, and the second pass deletes those users.
     */
    fun deleteAllExceptAccountUser(realmInstance: Realm, realmTransaction: MutableRealm) {
        RealmExtensionHelper.queryTransaction {
            val results = realmInstance.query(User::class, "me == $0", false).find()
            val list = realmListOf<User>()
            list.addAll(results)
            if (results.isNotEmpty() && results.all { it.isValid() }) list else null
        }?.forEach {
            // cleanMore adds the summary to what cleanSubClasses deletes, since that method leaves
            // summaries alone.
            cleanSubClasses(
                realmInstance = realmInstance,
                realmTransaction = realmTransaction,
                userId = it.id,
                cleanMore = { user ->
                    user?.summary?.let { summary ->
                        realmTransaction.findLatest(summary)?.let { latest -> realmTransaction.delete(latest) }
                    }
                },
            )
        }

        // The query runs again here rather than reusing the first list, and the users are deleted
        // after their sub objects.
        RealmExtensionHelper.queryTransaction {
            val results = realmInstance.query(User::class, "me == $0", false).find()
            val list = realmListOf<User>()
            list.addAll(results)
            if (results.isNotEmpty() && results.all { it.isValid() }) list else null
        }?.forEach {
            realmTransaction.findLatest(it)?.let { latest -> realmTransaction.delete(latest) }
        }
    }

    fun update(
        user: User?,
        performAfter: (()->Unit)? = null,
    ) {
        // A null user does nothing, and performAfter is not called either.
        if (user != null) {
            RealmExtensionHelper.asyncTransaction(
                {
                    // UpdatePolicy.ALL makes copyToRealm overwrite an object with the same primary
                    // key instead of failing. For example, the blocked flag or the zeroed
                    // timestamps replace the stored values.
                    user.getRealmInstance().realmTransaction { realmTransaction ->
                        realmTransaction.copyToRealm(user, UpdatePolicy.ALL)
                    }
                },
                performAfter
            )
        }
    }

}
