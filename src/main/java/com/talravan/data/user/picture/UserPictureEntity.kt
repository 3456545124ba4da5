/*
 * Defines the stored, serializable record for one user picture, plus a helper that carries
 * external ids from an old picture list into a new one. preserveExternalIds builds an id lookup
 * and a queue of leftover local pictures from the old list, then passes each new picture through
 * matchNewPicture. Equality compares a subset of fields, hashing uses only externalId, and three
 * predicates classify a picture by which of localPath, urlSmall and urlLarge are set.
 */
package com.talravan.data.user.picture

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talravan.extension.DataExtension
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "user_picture")
data class UserPictureEntity(
    @PrimaryKey val id: String,
    val externalId: String = UUID.randomUUID().toString(),
    val userId: String? = null,
    val isCover: Boolean = false,
    val isValid: Boolean = true,
    val urlSmall: String? = null,
    val urlLarge: String? = null,
    val localPath: String? = null,
    val localPictureMimeType: String? = null,
    val isUploading: Boolean = false,
) {

    companion object {
        fun preserveExternalIds(
            oldPictures: List<UserPictureEntity>?,
            newPictures: List<UserPictureEntity>?,
        ): List<UserPictureEntity>? =
            when {
                // With nothing to carry over or nothing to receive, the new list is returned
                // unchanged, including null.
                newPictures.isNullOrEmpty() || oldPictures.isNullOrEmpty() ->
                    newPictures
                else -> {
                    val byId = oldPictures
                        .filterNot { it.isPlaceholder() }
                        .associateBy { it.id }
                    // Queues old local pictures whose id is absent from the new list, in old
                    // order; for example, old a(local), b(local) with new a, c gives queue [b], so
                    // c inherits b's externalId.
                    val unmatchedLocal = oldPictures
                        .filterNot { old ->
                            old.isPlaceholder() || old.localPath == null ||
                                newPictures.any { it.id == old.id }
                        }
                        .toMutableList()

                    newPictures.map { newPicture ->
                        matchNewPicture(newPicture, byId, unmatchedLocal)
                    }
                }
            }

        // Reuses the external id of the old picture with the same id, otherwise of the next unmatched local picture
        private fun matchNewPicture(
            newPicture: UserPictureEntity,
            oldById: Map<String, UserPictureEntity>,
            unmatchedLocal: MutableList<UserPictureEntity>,
        ): UserPictureEntity {
            val old = oldById[newPicture.id]
            return if (old != null) {
                // Clearing localPath means the matched picture no longer counts as a pending local
                // file.
                newPicture.copy(externalId = old.externalId, localPath = null)
            } else {
                // Removing the head lets each leftover local picture give its externalId to at
                // most one new picture; once the queue is empty, new pictures keep their own
                // externalId.
                val matched = unmatchedLocal.removeFirstOrNull()
                if (matched != null) {
                    newPicture.copy(externalId = matched.externalId, localPath = null)
                } else {
                    newPicture
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return with(DataExtension) {
            if (this@UserPictureEntity === other) {
                true
            } else {
                // Requires the exact same class, so subclasses never compare equal.
                if ((other != null) && (UserPictureEntity::class.java == other.javaClass)) {
                    val o = other as UserPictureEntity
                    this@UserPictureEntity.id == o.id &&
                        this@UserPictureEntity.externalId == o.externalId &&
                        this@UserPictureEntity.localPath == o.localPath &&
                        this@UserPictureEntity.isCover == o.isCover &&
                        this@UserPictureEntity.urlSmall == o.urlSmall &&
                        this@UserPictureEntity.urlLarge == o.urlLarge &&
                        this@UserPictureEntity.isValid == o.isValid &&
                        this@UserPictureEntity.isUploading == o.isUploading
                } else {
                    false
                }
            }
        }
    }

    override fun hashCode(): Int {
        // Equal entities share externalId, so hashing on it alone stays consistent with equals.
        return externalId.hashCode()
    }

    override fun toString(): String =
        "id:$id - isCover:$isCover - isValid:$isValid - loading:$isUploading - urlSmall:$urlSmall"

    fun isUploadingLocalPicture(): Boolean =
        localPath != null &&
            urlSmall == null &&
            urlLarge == null &&
            isUploading

    fun isPlaceholder(): Boolean =
        localPath == null &&
            urlSmall == null &&
            urlLarge == null

    /**
     * && binds tighter than ||, so this is true when localPath is set or both urls are set;
     * urlSmall alone without localPath gives false.
     */
    fun hasPictureUrl(): Boolean =
        localPath != null ||
            urlSmall != null &&
            urlLarge != null
}
