/*
 * Declares getters for the thread and user repositories.
 */
package com.zenneto.di

import com.zenneto.data.thread.ThreadRepository
import com.zenneto.data.user.UserRepository

interface RepositoryEntryPoint {
    fun threadRepository(): ThreadRepository
    fun userRepository(): UserRepository
}
