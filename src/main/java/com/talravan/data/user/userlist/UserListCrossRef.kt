package com.talravan.data.user.userlist

import androidx.room.Entity

/**
 * Représente le lien entre une [UserListEntity] et une [UserEntity].
 * Contient également des champs supplémentaires spécifiques à cette association.
 */
@Entity(tableName = "user_list_cross_ref", primaryKeys = ["listId", "userId"])
data class UserListCrossRef(
    val listId: String,
    val userId: String,
    val position: Int, // Position de l'utilisateur dans la liste
    val fromRecommendations: Boolean, // L'utilisateur vient-il de l'api des recommandations?
    val needSilent: Boolean
) {

    /**
     * An empty companion object lets extension functions be declared on UserListCrossRef itself.
     */
    companion object {}
}
