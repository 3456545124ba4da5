package com.talravan.data.user.userlist

/**
 * createdAt defaults to the construction time in epoch milliseconds, so two entities with the same
 * id are unequal when created at different moments.
 */
data class UserListEntity(
    val id: String,
    val createdAt: Long = System.currentTimeMillis()
) {
    companion object
}
