/*
 * Room row and serializable model of one user, covering summary, profile, extra fields, rating,
 * pictures and hashtags, plus the logic that reads and updates them. The instance is never changed
 * in place: every with*, charm and refuse method returns a modified copy, so callers must keep the
 * returned value. getFieldsAndIncludes decides which parts to request from the server by checking
 * each part's creation timestamp against a ten-minute window, together with module flags read from
 * ApplicationCache. The remaining helpers turn summary flags and AccountCache.user into button,
 * visibility and text states for screens.
 */
package com.talravan.data.user

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.view.View
import com.talravan.App
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.account.AccountCache
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.survey.SurveyEntity
import com.talravan.data.user.hashtag.HashtagEntity
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.data.user.rating.Rating
import com.talravan.data.user.user.UserAstroDto
import com.talravan.data.user.user.UserBasicDto
import com.talravan.data.user.user.UserFields
import com.talravan.data.user.user.UserMore
import com.talravan.data.user.user.UserProfile
import com.talravan.data.user.user.UserSummary
import com.talravan.data.user.userType.PostedCharm
import com.talravan.extension.DataExtension
import com.talravan.extension.StringExtension
import com.talravan.helper.TimestampHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey val id: String = "-1",
    val me: Boolean = false,
    val summary: UserSummary? = null,
    val profile: UserProfile? = null,
    val fields: UserFields? = null,
    val more: UserMore? = null,
    val rating: Rating? = null,
    val fromRecommendations: Boolean = false,
    val needSilent: Boolean = true,
    val alreadyVisited: Boolean = false,
    val alreadyCharmed: Boolean = false,
    val isHidden: Boolean = false,
    val createdDateHashtags: Long = 0L,
    val createdDatePictures: Long = 0L,
    val hashtags: List<HashtagEntity> = emptyList(),
    val pictures: List<UserPictureEntity> = emptyList(),
) {

    companion object {

        fun fromId(id: String): UserEntity = UserEntity(id = id)

        /**
         * A null DTO yields id "-1" and a summary built only from defaults.
         */
        fun fromBasic(userBasic: UserBasicDto?): UserEntity {
            return UserEntity(
                id = userBasic?.id ?: "-1",
                summary = buildSummaryFromBasic(userBasic, null)
            )
        }

        /**
         * Each summary value is taken from the DTO first, then from the current summary, then from
         * a default. points and isFaked come only from the current summary, so a refresh never
         * drops them. distance is kept only when positive, so 0 becomes null and hides the
         * distance view. createdDateSummary is reset to now, which keeps the "basic" field out of
         * later requests for ten minutes. Example: with both inputs null, sex is -1, age 0 and
         * online false.
         */
        fun buildSummaryFromBasic(userBasic: UserBasicDto?, currentSummary: UserSummary?): UserSummary {
            val sex = userBasic?.sex ?: currentSummary?.sex ?: -1
            val basicPseudo = userBasic?.pseudo ?: currentSummary?.pseudo
            // Default pseudo depends on sex when none is known
            val pseudo = if (basicPseudo.isNullOrEmpty()) {
                // Only sex 0 selects the man default. Any other value, including the unknown -1,
                // selects the woman default.
                when (sex) {
                    0 -> App.getString(R.string.pseudo_default_man)
                    else -> App.getString(R.string.pseudo_default_woman)
                }
            } else {
                basicPseudo
            }
            return UserSummary(
                createdDateSummary = System.currentTimeMillis(),
                pseudo = pseudo,
                pseudoNormalized = StringExtension.getStringWithoutAccent(pseudo),
                online = userBasic?.online ?: currentSummary?.online ?: false,
                sex = sex,
                age = userBasic?.age ?: currentSummary?.age ?: 0,
                city = userBasic?.city ?: currentSummary?.city,
                coverUrlSmall = userBasic?.coverUrlSmall ?: currentSummary?.coverUrlSmall,
                coverUrlLarge = userBasic?.coverUrlLarge ?: currentSummary?.coverUrlLarge,
                timestamp = userBasic?.timestamp ?: currentSummary?.timestamp ?: 0L,
                distance = (userBasic?.distance ?: currentSummary?.distance)?.takeIf { it > 0 },
                dead = userBasic?.dead ?: currentSummary?.dead ?: false,
                isBlocked = userBasic?.isBlocked ?: currentSummary?.isBlocked ?: false,
                inContact = userBasic?.inContact ?: currentSummary?.inContact ?: false,
                points = currentSummary?.points,
                isFaked = currentSummary?.isFaked
            )
        }
    }

    /**
     * Two users are equal only if they share an id and match on the listed summary values and
     * profile.profile. Other properties are ignored, so a change limited to them compares equal.
     * hashCode uses id alone, which stays consistent because equal users always share an id.
     */
    override fun equals(other: Any?): Boolean {
        return DataExtension.run {
            this@UserEntity === other || (other != null
                    && UserEntity::class.java == other::class.java
                    && id == (other as UserEntity).id
                    && summary?.pseudo == other.summary?.pseudo
                    && summary?.online == other.summary?.online
                    && summary?.age == other.summary?.age
                    && summary?.city == other.summary?.city
                    && summary?.coverUrlSmall == other.summary?.coverUrlSmall
                    && summary?.inContact == other.summary?.inContact
                    && summary?.isBlocked == other.summary?.isBlocked
                    && profile?.profile == other.profile?.profile)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "pseudo:${summary?.pseudo} id:$id"
    }

    fun getIdAtStringFormat() = App.getString(R.string.profile_id, id)

    fun isEditVisibility() = me

    fun isMagicModeButtonVisible(magicActivated: Boolean) = !me && profile != null && magicActivated && summary?.isBlocked != true

    /**
     * Get fields and includes ("text fields") for request
     */
    fun getFieldsAndIncludes(request: UserFieldsRequest): HashMap<String, String> {
        // Check if cache of summary is expired
        val summaryCacheExpired = isCacheExpired(summary?.createdDateSummary)
        // Add fields user in a list
        val fields = listOf(
            Pair("basic", summaryCacheExpired),
            Pair("others", needOthersField(request)),
            Pair("hashtags", needHashtagsField(request)),
            Pair("pictures", needPicturesField(request)),
            Pair("astro", needAstroField(request)),
            Pair("matching_survey", needMatchingSurveyField(request)),
            Pair("has_pending_charm", needPendingCharmField(request)),
        )
            .filter { it.second }
            .map { it.first }
        // Add includes "hashtags" & "pictures" in a list
        val includes = fields
            .filter { it == "hashtags" || it == "pictures" }
        // Get fields and includes for request
        return hashMapOf<String, String>().apply {
            // Add fields for user
            if (fields.isNotEmpty()) {
                // The server receives names in list order, e.g. expired summary plus expired
                // pictures gives "basic,pictures". If nothing is needed, the map is returned
                // empty.
                this["fields[user]"] = fields.joinToString(separator = ",")
            }
            // Add includes for user
            if (includes.isNotEmpty()) {
                // Only hashtags and pictures are sent as includes. Example: fields
                // "others,pictures" yields include "pictures".
                this["include"] = includes.joinToString(separator = ",")
            }
        }
    }

    /**
     * Shared freshness test for every cached part, using a ten-minute window passed to
     * TimestampHelper.
     */
    fun isCacheExpired(createdDate: Long?): Boolean {
        return TimestampHelper.isTimestampExpired(createdDate, Constants.Interval.MINUTES_10.milliseconds)
    }

    fun needOthersField(request: UserFieldsRequest): Boolean {
        return request.others && isCacheExpired(profile?.createdDateProfile)
    }

    fun needHashtagsField(request: UserFieldsRequest): Boolean {
        // The request flag, the server module flag and an expired timestamp must all hold. A
        // disabled module therefore never requests hashtags, whatever the cache state.
        return request.hashtags && ApplicationCache.isModuleHashtagsEnabled && isCacheExpired(createdDateHashtags)
    }

    fun needPicturesField(request: UserFieldsRequest): Boolean {
        return request.pictures && isCacheExpired(createdDatePictures)
    }

    fun needAstroField(request: UserFieldsRequest): Boolean {
        return request.astro && ApplicationCache.isModuleAstroLoveEnabled && isCacheExpired(fields?.createdDateAstro)
    }

    fun needMatchingSurveyField(request: UserFieldsRequest): Boolean {
        // Freshness here is decided by needRefreshMatchingSurvey, which also requires the account
        // user to have completed the survey.
        return request.matchingSurvey && ApplicationCache.isModuleMatchingSurveyEnabled && needRefreshMatchingSurvey()
    }

    fun needPendingCharmField(request: UserFieldsRequest): Boolean {
        // Never requested for the account's own user.
        return request.pendingCharm && !me && isCacheExpired(fields?.createdDatePendingCharm)
    }

    fun getCoverSmall(): String {
        return summary?.coverUrlSmall ?: ""
    }

    fun getCoverLarge(): String {
        return summary?.coverUrlLarge ?: ""
    }

    fun hasPicture() = getCoverSmall().isNotEmpty() || pictures.isNotEmpty()

    /**
     * A picture is left out when either URL is null, when it is flagged as cover, or when one of
     * its URLs equals a cover URL. takeIf turns an empty cover into null, so a missing cover never
     * matches and never removes a picture.
     */
    fun getPicturesWithoutCover(): List<UserPictureEntity> {
        return ArrayList<UserPictureEntity>().apply {
            pictures.forEach { picture ->
                if (picture.urlSmall == null || picture.urlLarge == null || picture.urlSmall == getCoverSmall().takeIf { it.isNotEmpty() } || picture.urlLarge == getCoverLarge().takeIf { it.isNotEmpty() } || picture.isCover) {
                    // Don't add in pictures list
                } else {
                    // Add picture in list
                    add(picture)
                }
            }
        }
    }

    /**
     * The result always puts the large cover first, then the album's large URLs.
     */
    fun getPicturesLarge(): ArrayList<String> {
        val pictures = ArrayList<String>()
        // Large cover
        val largeCover = getCoverLarge()
        if (largeCover.isNotEmpty()) {
            pictures.add(largeCover)
        }
        // Image of photo album
        pictures.addAll(getPicturesWithoutCover().mapNotNull { it.urlLarge })
        // Fake cover if there are no pictures
        if (pictures.isEmpty()) {
            // The list is never empty. With no cover and no album, it holds one empty string as a
            // placeholder.
            pictures.add("")
        }
        return pictures
    }

    /**
     * Entering contact clears the profile, while leaving contact keeps it. A null summary stays
     * null.
     */
    fun withInContact(inContact: Boolean): UserEntity {
        return copy(
            summary = summary?.copy(inContact = inContact),
            profile = if (!inContact) profile else null,
        )
    }

    /**
     * Blocking first forces inContact to false, which also keeps the profile. Unblocking leaves
     * inContact untouched.
     */
    fun withIsBlocked(isBlocked: Boolean): UserEntity {
        // Set inContact to false before set isBlocked because release inContact when a user is blocked
        return (if (isBlocked) withInContact(false) else this).let { user ->
            user.copy(summary = user.summary?.copy(isBlocked = isBlocked))
        }
    }

    fun withIsFaked(isFaked: Boolean): UserEntity {
        // The same flag drives blocking, so withIsFaked(false) also unblocks the user.
        return copy(summary = summary?.copy(isFaked = isFaked)).withIsBlocked(isFaked)
    }

    fun withAstroField(astro: UserAstroDto): UserEntity {
        return copy(fields = (fields ?: UserFields()).withAstro(astro))
    }

    fun withMatchingSurveyField(matchingSurveyPercent: Int?): UserEntity {
        return copy(fields = (fields ?: UserFields()).withMatchingSurvey(matchingSurveyPercent))
    }

    fun withPendingCharmField(hasPendingCharm: Boolean): UserEntity {
        return copy(fields = (fields ?: UserFields()).withPendingCharm(hasPendingCharm))
    }

    fun hasPendingCharm(): Boolean {
        return fields?.hasPendingCharm == true
    }

    fun withRating(rating: Rating?): UserEntity {
        return copy(rating = rating)
    }

    fun needFullProfile() = summary?.isBlocked != true && summary?.dead != true

    fun getUserFakeWarning() = App.getString(R.string.user_fake_warning, summary?.pseudo, id)

    fun getUserBlockWarning() = App.getString(R.string.user_block_warning, summary?.pseudo, id)

    fun getFrom(from: String): String = when {
        fromRecommendations -> BiTrackerHelper.SourceType.RECOMMENDATIONS.type
        else -> from
    }

    /**
     * plain let also passes null into the check. Both null and -1 count as no compatibility.
     */
    fun hasMatchingSurveyCompatibility() = fields?.matchingSurveyPercent.let { it != null && it != -1 }

    /**
     * canCharm and canThread differ only on inContact, so at most one of them is true. Both are
     * false when summary is null, blocked or dead. The smart cast on summary works because it is a
     * val.
     */
    fun canCharm() = summary != null && !summary.isBlocked && !summary.dead && !summary.inContact

    fun isCharmButtonVisible() = canCharm() && !alreadyCharmed

    fun canThread() = summary != null && !summary.isBlocked && !summary.dead && summary.inContact

    fun isThreadButtonVisible() = canThread()

    /**
     * Return true if matching survey is filled and profile data are expired.
     */
    fun needRefreshMatchingSurvey(): Boolean {
        // Need refresh only if matching survey is filled and profile is expired
        return AccountCache.user?.fields?.isMatchingSurveyCompleted == true && TimestampHelper.isTimestampExpired(fields?.createdDateMatchingSurvey, Constants.Interval.MINUTES_10.milliseconds)
    }

    /**
     * A null distance means none was positive when the summary was built.
     */
    fun getDistanceVisibility() = if (summary?.distance == null || me) View.GONE else View.VISIBLE

    /**
     * Any pending charm is cleared and alreadyCharmed is set, whatever the status. Only status
     * "in_contact" moves the user into contact, which clears the profile, and then fires the
     * callback. A null charm or any other status skips the callback.
     */
    fun charm(charm: PostedCharm?, onContactCreation: () -> Unit): UserEntity {
        // Update state of user after charm posted
        val user = withoutPendingCharm().copy(alreadyCharmed = true)
        return when (charm?.status) {
            "in_contact" -> {
                // Set user in contact after a creation
                user.withInContact(true).also {
                    // Callback when contact created
                    onContactCreation()
                }
            }
            else -> user
        }
    }

    fun refuseCharm(): UserEntity {
        return withoutPendingCharm()
    }

    /**
     * Returns the same instance when nothing is pending, so no empty UserFields is created.
     */
    fun withoutPendingCharm(): UserEntity {
        return when (hasPendingCharm()) {
            true -> withPendingCharmField(false)
            else -> this
        }
    }

    fun isAstroLoveProfileFieldVisible(): Boolean {
        return !me && ApplicationCache.isModuleAstroLoveEnabled && fields?.isAstroAvailable == true
    }

    fun isRatingsProfileFieldVisible(): Boolean {
        return me && rating?.canDisplay() == true
    }

    fun getMatchingSurveyProfileFieldInfo(): SurveyEntity.MatchingSurveyProfileFieldInfo {
        val otherProfileHasCompletedMatchingSurvey = AccountCache.user?.fields?.isMatchingSurveyCompleted == true
        val thisProfileHasCompletedMatchingSurvey = fields?.isMatchingSurveyCompleted == true
        // Branch order matters: the first two cases need this user's survey completed. For another
        // user, an incomplete account survey always gives SURVEY_NOT_COMPLETED. Example: not me,
        // account done, this user not done gives REQUEST_OTHER_COMPLETION.
        val state = when {
            !me && otherProfileHasCompletedMatchingSurvey && thisProfileHasCompletedMatchingSurvey -> SurveyEntity.MatchingSurveyState.SURVEY_COMPLETED
            me && thisProfileHasCompletedMatchingSurvey -> SurveyEntity.MatchingSurveyState.SURVEY_COMPLETED
            !otherProfileHasCompletedMatchingSurvey -> SurveyEntity.MatchingSurveyState.SURVEY_NOT_COMPLETED
            else -> SurveyEntity.MatchingSurveyState.REQUEST_OTHER_COMPLETION
        }
        // text and showMatchingSurveyPercent repeat the same conditions as state and must change
        // together with it. The percent is shown only in the first case.
        return SurveyEntity.MatchingSurveyProfileFieldInfo(
            text = when {
                !me && otherProfileHasCompletedMatchingSurvey && thisProfileHasCompletedMatchingSurvey -> App.getString(R.string.matching_survey_compatibility, fields?.matchingSurveyPercent)
                me && thisProfileHasCompletedMatchingSurvey -> App.getString(R.string.matching_survey_completed)
                !otherProfileHasCompletedMatchingSurvey -> App.getString(R.string.matching_survey_to_complete)
                else -> App.getString(R.string.matching_survey_ask_to_complete)
            },
            showMatchingSurveyPercent = when {
                !me && otherProfileHasCompletedMatchingSurvey && thisProfileHasCompletedMatchingSurvey -> true
                else -> false
            },
            state = state
        )
    }

    fun isUnavailable() = isHidden || summary?.isBlocked == true || summary?.dead == true

    /**
     * The elvis is applied before the comparison, so a non-numeric id becomes Long.MAX_VALUE and
     * is not a bot. Any numeric id below 10 is a bot, e.g. "7", including negative ones such as
     * the default "-1".
     */
    fun isBotUser() = id.toLongOrNull() ?: Long.MAX_VALUE < 10L
}
