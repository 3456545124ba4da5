/*
 * Fetches a user from the repository by an id that may be null; the result may also be null, and
 * the repository alone decides what a null id yields.
 */
package com.talravan.domain.usecase.user

import javax.inject.Inject

import com.talravan.data.Result
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.domain.usecase.base.BaseUseCase

/**
 * Get a user by his/her id
 */
class GetUserUseCase @Inject constructor(private val userRepository: UserRepository) : BaseUseCase<String?, UserEntity?>() {
    override suspend fun execute(params: String?) = userRepository.get(params)
}
