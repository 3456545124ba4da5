/*
 * Reads profile field rows through the DAO, one by id or as maps keyed by id.
 */
package com.talravan.data.config.profileField

import javax.inject.Inject

class ProfileFieldRepository @Inject constructor(private val profileFieldDao: ProfileFieldDao) {

    suspend fun getProfileFieldMap(): Map<String, ProfileFieldEntity> = profileFieldDao.getAll().associateBy { it.id }

    /**
     * If the DAO returns rows with the same id, associateBy keeps the last one.
     */
    suspend fun getProfileFieldMap(ids: List<String>) = profileFieldDao.getByIds(ids).associateBy { it.id }

    suspend fun get(id: String) = profileFieldDao.get(id)

}
