/*
 * Builds the user_list_cross_ref row that places a UserEntity at a position in a list, copying its
 * id and flags.
 */
@file:JvmName("UserListCrossRefKt")

package com.talravan.data.user.userlist

import com.talravan.data.user.UserEntity

fun UserEntity.toCrossRef(listId: String, position: Int) = UserListCrossRef(
        listId = listId,
        userId = this.id,
        position = position,
        fromRecommendations = this.fromRecommendations,
        needSilent = this.needSilent
)
