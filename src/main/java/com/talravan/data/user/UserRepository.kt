/*
 * Keeps locally stored users in step with the server: each network wrapper builds a cold flow on
 * Dispatchers.IO that calls UserDataSource and hands the Result to a matching parse method. Each
 * parse method sends a non-success result back through updateAndRetrieve; on success it updates
 * the stored user row and returns Result.success with the data the screen needs. Incoming users
 * are merged field by field with the stored row by persistUser, then written by upsertAndMirror,
 * which also refreshes AccountCache for the own account and rewrites hashtags and pictures. Block
 * and report paths also read or delete threads through a lazily resolved ThreadRepository, and a
 * successful charm spends one through AccountRepository.
 */
package com.talravan.data.user

import javax.inject.Inject
import android.content.Context
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.account.AccountCache
import com.talravan.data.account.AccountRepository
import com.talravan.data.api.ApiReturnDto
import com.talravan.data.thread.ThreadRepository
import com.talravan.data.user.hashtag.HashtagDao
import com.talravan.data.user.picture.UserPictureDao
import com.talravan.data.user.user.UserFields
import com.talravan.data.user.user.UserSummary
import com.talravan.data.user.userType.PostedCharm
import com.talravan.di.RepositoryEntryPoint
import com.talravan.domain.thread.Thread
import com.talravan.helper.AppShortcutHelper
import com.talravan.helper.BroadcastHelper
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.parser.Parser
import com.talravan.helper.tracking.ActivityScoreHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * ThreadRepository and AccountRepository are injected as dagger.Lazy, so each instance is only
 * created on the first get() call inside a block, charm or report path.
 */
class UserRepository @Inject constructor(
    internal val userDataSource: UserDataSource,
    internal val userDao: UserDao,
    private val hashtagDao: HashtagDao,
    private val userPictureDao: UserPictureDao,
    private val threadRepository: dagger.Lazy<ThreadRepository>,
    private val accountRepository: dagger.Lazy<AccountRepository>,
) {
    // --- Reads ---

    suspend fun get(id: String?): UserEntity? = userDao.get(id)

    /**
     * Goes through persistUser, so the entity is merged with any stored row rather than written as
     * given.
     */
    suspend fun persist(entity: UserEntity): UserEntity = persistUser(entity)

    /**
     * A null entity returns without writing; a non-null one skips mergeUsers, so every field is
     * stored exactly as passed, including nulls.
     */
    suspend fun update(entity: UserEntity?) {
        entity ?: return
        upsertAndMirror(entity)
    }

    /**
     * Loads every stored user and filters in memory; a user whose summary is null counts as not
     * blocked.
     */
    suspend fun getBlockedUserIds(): List<String> = userDao.getAll()
        .filter { it.summary?.isBlocked == true }
        .map { it.id }

    // --- Network wrappers ---

    suspend fun getUser(
        action: ResultState.Action,
        user: UserEntity,
        isFirstInit: Boolean,
        fieldsAndIncludes: HashMap<String, String>?,
        trackHeader: BiTrackerHelper.Track
    ): Flow<Result> = flow {
        // Passes the flow collector to getUserFlow so that helper can emit into this flow;
        // cancellable() makes collection stop at the next emission once the collecting scope is
        // cancelled.
        getUserFlow(this, user, fieldsAndIncludes, action, trackHeader, isFirstInit)
    }.flowOn(Dispatchers.IO).cancellable()
    suspend fun getUserMagicModeAstrolove(
        action: ResultState.Action,
        user: UserEntity,
        params: HashMap<String, String>,
        isNeededSilently: Boolean,
        track: BiTrackerHelper.Track,
    ): Flow<Result> = flow {
        // The collector is passed as the first argument, so this resolves to a different overload
        // of the same name, not a recursive call to the wrapper.
        getUserMagicModeAstrolove(this, user, action, params, isNeededSilently, track)
    }.flowOn(Dispatchers.IO).cancellable()

    suspend fun parseUser(
        result: Result?,
        action: ResultState.Action
    ): Result {
        // A missing result becomes an error carrying the generic error string, so callers never
        // receive null.
        if (result == null) {
            return Result.error(null, action, App.context.getString(R.string.error))
        }
        return when (result.status) {
            // Success is returned even when data is not an ApiReturnDto, has no firstData, or
            // fails to parse; the payload is then null. Included resources are passed so the
            // parser can resolve related objects.
            ResultState.Status.SUCCESS -> Result.success(
                (result.data as? ApiReturnDto)?.firstData?.let { resource ->
                    Parser.parseUser(resource, (result.data as ApiReturnDto).included)?.let {
                        persistUser(it) // la fonction gère le mapping des sous-écritures
                    }
                }, action = action
            )
            else -> result.updateAndRetrieve(null)
        }
    }

    /**
     * If a row with the same id exists, the incoming user is merged over it; otherwise the
     * incoming user is stored as is. Either way the returned entity is the one actually written.
     */
    suspend fun persistUser(newUser: UserEntity): UserEntity {
        val existingUser = userDao.get(newUser.id)
        val finalUser = if (existingUser != null) {
            mergeUsers(newUser, existingUser)
        } else {
            newUser
        }

        upsertAndMirror(finalUser)

        return finalUser
    }

    /**
     * Pictures for the user are deleted before the upsert, so an empty pictures list clears them
     * all, while hashtags are only upserted and never deleted here. AccountCache.user is replaced
     * only when the entity is the own account.
     */
    suspend fun upsertAndMirror(user: UserEntity) {
        userDao.upsert(user)
        if (user.me) AccountCache.user = user
        if (user.hashtags.isNotEmpty()) hashtagDao.upsertAll(user.hashtags)
        userPictureDao.deleteByUser(user.id)
        if (user.pictures.isNotEmpty()) userPictureDao.upsertAll(user.pictures)
    }

    /**
     * Merge sécurisant : la réponse API prime pour les champs optionnels ; local persiste si le nouveau est null.
     */
    private fun mergeUsers(new: UserEntity, local: UserEntity): UserEntity {
        // Nullable blocks fall back to the stored value; fromRecommendations and needSilent always
        // come from the stored row; me stays true once either side has it. Hashtags and pictures
        // are taken from the new user only when its timestamp is positive: new createdDateHashtags
        // 0 with stored 500 keeps the stored hashtags and timestamp 500.
        return new.copy(
            me = new.me || local.me,
            summary = mergeSummaries(new.summary, local.summary),
            profile = new.profile ?: local.profile,
            more = new.more ?: local.more,
            rating = new.rating ?: local.rating,
            fields = mergeFields(new.fields, local.fields),
            fromRecommendations = local.fromRecommendations,
            needSilent = local.needSilent,
            createdDateHashtags = maxOf(new.createdDateHashtags, local.createdDateHashtags),
            createdDatePictures = maxOf(new.createdDatePictures, local.createdDatePictures),
            hashtags = if (new.createdDateHashtags > 0L) new.hashtags else local.hashtags,
            pictures = if (new.createdDatePictures > 0L) new.pictures else local.pictures,
        )
    }

    /**
     * Both present are merged with mergeOver; with one present it wins; with both null the result
     * is null.
     */
    fun mergeSummaries(new: UserSummary?, local: UserSummary?): UserSummary? {
        if (new != null && local != null) {
            return mergeOver(new, local)
        }
        return new ?: local
    }

    fun mergeOver(new: UserSummary, local: UserSummary): UserSummary {
        // Only these six fields fall back to the stored summary; every other summary field comes
        // from the new one, even when it is null.
        return new.copy(
            // on garde le local si le nouveau est null
            city = new.city ?: local.city,
            coverUrlSmall = new.coverUrlSmall ?: local.coverUrlSmall,
            coverUrlLarge = new.coverUrlLarge ?: local.coverUrlLarge,
            distance = new.distance ?: local.distance,
            isFaked = new.isFaked ?: local.isFaked,
            points = new.points ?: local.points,
        )
    }

    /**
     * Each group is replaced only as a whole: astro values follow isAstroAvailable, survey values
     * follow a non-null percent, pending-charm values follow a positive timestamp. Example: new
     * isAstroAvailable false with stored astroPercent 80 keeps 80 and its stored date.
     */
    fun mergeFields(new: UserFields?, local: UserFields?): UserFields? {
        if (new != null && local != null) {
            return new.copy(
                // astro
                astroId = if (new.isAstroAvailable) new.astroId else local.astroId,
                astroText = if (new.isAstroAvailable) new.astroText else local.astroText,
                astroPercent = if (new.isAstroAvailable) new.astroPercent else local.astroPercent,
                createdDateAstro = if (new.isAstroAvailable) new.createdDateAstro else local.createdDateAstro,
                // quest
                matchingSurveyPercent = if (new.matchingSurveyPercent != null) new.matchingSurveyPercent else local.matchingSurveyPercent,
                createdDateMatchingSurvey = if (new.matchingSurveyPercent != null) new.createdDateMatchingSurvey else local.createdDateMatchingSurvey,
                // pending charm
                hasPendingCharm = if (new.createdDatePendingCharm > 0L) new.hasPendingCharm else local.hasPendingCharm,
                createdDatePendingCharm = if (new.createdDatePendingCharm > 0L) new.createdDatePendingCharm else local.createdDatePendingCharm,
            )
        }
        // When either side is null the other is returned unchanged, and null only when both are.
        return new ?: local
    }

    /**
     * Zeroes every stored timestamp, which is the value mergeUsers and mergeFields treat as no
     * newer data for hashtags, pictures and pending charm. Writes with upsert directly, so
     * AccountCache, hashtags and pictures are not touched.
     */
    suspend fun resetCacheTimers(userId: String?) {
        val currentUser = userDao.get(userId) ?: return
        userDao.upsert(
            currentUser.copy(
                summary = currentUser.summary?.copy(createdDateSummary = 0),
                profile = currentUser.profile?.copy(createdDateProfile = 0),
                fields = currentUser.fields?.copy(
                    createdDateAstro = 0,
                    createdDatePendingCharm = 0,
                ),
                createdDateHashtags = 0,
                createdDatePictures = 0,
            )
        )
    }

    /**
     * Does nothing when the user or its fields are missing; only the pending-charm timestamp is
     * zeroed, hasPendingCharm keeps its value.
     */
    suspend fun invalidatePendingCharm(userId: String) {
        val currentUser = userDao.get(userId) ?: return
        val currentFields = currentUser.fields ?: return
        userDao.upsert(currentUser.copy(fields = currentFields.copy(createdDatePendingCharm = 0)))
    }

    // --- Block / report (flows à étapes) ---

    fun UserEntity.blockLocally(): UserEntity {
        // Removes the app shortcut keyed by the thread prefix and the user id, then returns a
        // copy; nothing is persisted here, so every caller upserts the result itself.
        AppShortcutHelper.remove("thread$id")
        return withIsBlocked(true)
    }

    /**
     * Goes through blockLocally, so the shortcut is also removed and the copy is both blocked and
     * faked.
     */
    fun UserEntity.fakeLocally(): UserEntity = blockLocally().withIsFaked(true)

    suspend fun blockUserAndGetAllThreads(
        action: ResultState.Action,
        userId: String
    ): Flow<Result> = flow {
        // Emits exactly one Result per collection, after the block call returns.
        emit(
            userDataSource.blockUser(userId).let {
                parseBlockAndGetAllThreads(it, action, userId)
            }
        )
    }.flowOn(Dispatchers.IO)

    suspend fun parseBlockAndGetAllThreads(
        result: Result,
        action: ResultState.Action,
        id: String
    ): Result {

        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        // A user missing locally is skipped, but that user's threads are still deleted.
        val user = userDao.get(id)
        user?.let {
            userDao.upsert(user.blockLocally())
        }
        threadRepository.get().deleteByUserId(id)

        // Reads the threads after the deletion, so the returned list reflects the block.
        val threads = threadRepository.get().getVisibleThreads(listOf(id))

        return Result.success(threads, action = action)
    }

    suspend fun blockUserAndGetThread(
        action: ResultState.Action,
        distantUserId: String
    ): Flow<Result> = flow {
        emit(
            userDataSource.blockUser(distantUserId).let {
                parseBlockAndGetThread(it, action, distantUserId)
            }
        )
    }.flowOn(Dispatchers.IO)

    suspend fun parseBlockAndGetThread(
        result: Result,
        action: ResultState.Action,
        id: String
    ): Result {

        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        val user = userDao.get(id)
        // Null when the user is not stored; the thread then receives a null user.
        val blockedUser = user?.blockLocally()
        blockedUser?.let {
            userDao.upsert(blockedUser)
        }
        // Read after the upsert, and the thread's user is replaced in memory with the blocked copy
        // instead of being reloaded.
        val thread = threadRepository.get().getFromUserId(id)
        thread?.user = blockedUser


        return Result.success(thread, action = action)
    }

    suspend fun postReportReasonFromThread(
        action: ResultState.Action,
        distantUserId: String,
        reportReasonId: String,
        trackHeader: BiTrackerHelper.Track
    ): Flow<Result> = flow {
        emit(
            userDataSource.postReportReason(distantUserId, reportReasonId, trackHeader).let {
                parseReportReasonFromThread(distantUserId, it, action)
            }
        )
    }.flowOn(Dispatchers.IO)

    suspend fun parseReportReasonFromThread(
        id: String,
        result: Result,
        action: ResultState.Action
    ): Result {

        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        // Same steps as parseBlockAndGetThread, but the stored user is marked both blocked and
        // faked.
        val user = userDao.get(id)?.fakeLocally()
        user?.let {
            userDao.upsert(user)
        }
        val thread = threadRepository.get().getFromUserId(id)
        thread?.user = user

        return Result.success(thread, action = action)
    }

    // =====================================================================
    // Charm / Refuse charm / Block user / Report user / Post visit
    // =====================================================================

    /**
     * POST un charm et persiste le résultat localement. Orchestre :
     *  1. Appel API (Result)
     *  2. Parse le charm depuis la réponse
     *  3. Side-effects : rare review, notification, analytics, update local user
     *  4. Émet le [CharmResult] avec le count depuis META
     */
    suspend fun postCharm(
        distantUserId: String,
        trackHeader: BiTrackerHelper.Track,
        silent: Boolean = false,
        silentInContact: Boolean = false,
    ): Flow<Result> = flow {
        val result = userDataSource.postCharm(distantUserId, trackHeader)
        // The charm counter is read from the response meta before parsing; it stays null on
        // failure or when the meta is absent.
        val charmsCount = (result.data as? ApiReturnDto)?.meta?.notifications?.counters?.charms
        emit(parsePostCharm(distantUserId, result, silent, silentInContact, charmsCount))
    }.flowOn(Dispatchers.IO)

    suspend fun parsePostCharm(
        userId: String,
        result: Result,
        silent: Boolean,
        silentInContact: Boolean,
        charmsCount: Int?,
    ): Result {
        // The action is always POST_CHARM, whatever triggered the call.
        val action = ResultState.Action.POST_CHARM
        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        // A charm that cannot be parsed is null, but the side effects still run.
        val charm = (result.data as? ApiReturnDto)?.firstData?.let { Parser.parseCharm(it) }
        handleSuccessCharmSideEffects(charm, userId, silent, silentInContact)

        return Result.success(CharmResult(userId, charm, charmsCount), action = action)
    }

    suspend fun handleSuccessCharmSideEffects(
        charm: PostedCharm?,
        userId: String,
        silent: Boolean,
        silentInContact: Boolean,
    ) {
        // Spending the charm and scoring activity happen before the stored-user lookup, so they
        // happen even when the user is not stored.
        accountRepository.get().useCharm()
        ActivityScoreHelper.addPointForActivityScore(ActivityScoreHelper.ActivityScoreAction.CHARM_SEND_OR_ACCEPTED)
        if (!silent) {
            NotificationHelper.displayNotification(charm?.title, userId)
        }
        val user = userDao.get(userId) ?: return
        var isRareReview = false
        // The callback passed to charm only sets the flag; the broadcast and the second
        // notification wait until after the upsert.
        val updated = user.charm(charm) { isRareReview = true }
        userDao.upsert(updated)
        if (isRareReview) BroadcastHelper.throwBroadcast("APP_REVIEW")
        // Shows the notification that was suppressed at the first check: silent true,
        // silentInContact false and a rare review give one notification; silent false never
        // reaches this branch's body a second time.
        if (isRareReview && !silentInContact && silent) {
            NotificationHelper.displayNotification(charm?.title, userId)
        }
    }

    /**
     * POST un refuse-charm et reset pendingCharm localement.
     */
    suspend fun refuseCharm(
        action: ResultState.Action,
        distantUserId: String,
        trackHeader: BiTrackerHelper.Track,
        activityScoreAction: ActivityScoreHelper.ActivityScoreAction?,
    ): Flow<Result> = flow {
        val result = userDataSource.refuseCharm(distantUserId, trackHeader)
        emit(parseRefuseCharm(distantUserId, result, action, activityScoreAction))
    }.flowOn(Dispatchers.IO)

    suspend fun parseRefuseCharm(
        userId: String,
        result: Result,
        action: ResultState.Action,
        activityScoreAction: ActivityScoreHelper.ActivityScoreAction?,
    ): Result {
        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        // Scoring is optional and happens only after a successful call.
        activityScoreAction?.let { ActivityScoreHelper.addPointForActivityScore(it) }

        // The stored user is rewritten only when it currently has a pending charm; otherwise
        // nothing is written.
        userDao.get(userId)
            ?.takeIf { it.hasPendingCharm() }
            ?.let { userDao.upsert(it.refuseCharm()) }

        // Unlike postCharm, the counter is read here from the successful result, and the
        // CharmResult carries no charm.
        val charmsCount = (result.data as? ApiReturnDto)?.meta?.notifications?.counters?.charms
        return Result.success(CharmResult(userId, null, charmsCount), action = action)
    }

    /**
     * POST un block-user et marque localement l'utilisateur comme bloqué (`isBlocked = true`) via
     * [blockLocally], qui retire aussi le raccourci de son fil.
     */
    suspend fun blockUser(
        action: ResultState.Action,
        user: UserEntity
    ): Flow<Result> = flow {
        emit(
            userDataSource.blockUser(user.id).let {
                parseBlockUser(it, action, user)
            }
        )
    }.flowOn(Dispatchers.IO)

    suspend fun parseBlockUser(
        result: Result,
        action: ResultState.Action,
        user: UserEntity
    ): Result {

        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        // Blocks the entity passed by the caller, not the stored row, and writes it without
        // merging.
        userDao.upsert(user.blockLocally())

        return Result.success(Unit, action = action)
    }

    /**
     * POST un report-user et marque localement l'utilisateur comme bloqué en mode signalé (`isBlocked = true, isFaked = true`).
     */
    suspend fun reportUser(
        action: ResultState.Action,
        user: UserEntity,
        reportReasonId: String,
        trackHeader: BiTrackerHelper.Track,
    ): Flow<Result> = flow {
        emit(
            userDataSource.postReportReason(user.id, reportReasonId, trackHeader).let {
                parseReportUser(it, action, user)
            }
        )
    }.flowOn(Dispatchers.IO)

    suspend fun parseReportUser(
        result: Result,
        action: ResultState.Action,
        user: UserEntity
    ): Result {

        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }

        // Writes the caller's entity, blocked and faked, without merging with the stored row.
        userDao.upsert(user.fakeLocally())

        return Result.success(Unit, action = action)
    }

    /**
     * POST une visite et persiste l'utilisateur localement.
     */
    suspend fun postVisit(
        user: UserEntity,
        trackHeader: BiTrackerHelper.Track
    ): Flow<Result> = flow {
        emit(
            userDataSource.postVisit(user.id, trackHeader).let{
                parsePostVisit(user,it, ResultState.Action.POST_VISIT)
            }
        )
    }.flowOn(Dispatchers.IO)

    suspend fun parsePostVisit(
        user: UserEntity,
        result: Result,
        action: ResultState.Action
    ): Result {

        if (result.status != ResultState.Status.SUCCESS) {
            return result.updateAndRetrieve(action = action)
        }
        // On success the given user is written as is and returned as the payload.
        userDao.upsert(user)
        return Result.success(data = user, action = action)
    }

    companion object {
        /**
         * Resolves the injected instance through the Hilt entry point for code without constructor
         * injection; applicationContext is used so any Context can be passed.
         */
        fun getUserRepository(context: Context): UserRepository {
            val appContext = context.applicationContext
            val entryPoint = EntryPointAccessors.fromApplication(
                appContext,
                RepositoryEntryPoint::class.java
            )
            return entryPoint.userRepository()
        }
    }
}
