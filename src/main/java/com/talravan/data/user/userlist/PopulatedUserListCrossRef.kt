package com.talravan.data.user.userlist

import androidx.room.Embedded
import androidx.room.Relation
import com.talravan.data.user.UserEntity

/**
 * Représente une ligne de la table UserListCrossRef et son user associé ([UserEntity]).
 */
data class PopulatedUserListCrossRef(
    @Embedded val crossRef: UserListCrossRef,
    @Relation(
            parentColumn = "userId",
            entityColumn = "id"
    ) val user: UserEntity?
) {

    /** Converti en [UserEntity]. */
    fun toDomain(): UserEntity? {
        // Returns null when no user row matches userId; otherwise the user carries this link's
        // fromRecommendations and needSilent flags instead of its own.
        return user?.copy(
                fromRecommendations = crossRef.fromRecommendations,
                needSilent = crossRef.needSilent
        )
    }
}
