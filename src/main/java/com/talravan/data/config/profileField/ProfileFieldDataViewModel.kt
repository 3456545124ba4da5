/*
 * Thin data view model that forwards profile-field map lookups, for all fields or only given ids,
 * to ProfileFieldRepository unchanged.
 */
package com.talravan.data.config.profileField

import com.talravan.data.base.BaseDataViewModel

class ProfileFieldDataViewModel(
    private val profileFieldRepository: ProfileFieldRepository
) : BaseDataViewModel() {

    suspend fun getProfileFieldMap() = profileFieldRepository.getProfileFieldMap()

    suspend fun getProfileFieldMap(ids: List<String>) =
        profileFieldRepository.getProfileFieldMap(ids)
}
