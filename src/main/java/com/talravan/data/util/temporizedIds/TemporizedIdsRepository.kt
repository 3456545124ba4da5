/*
 * Keeps one list of string ids for each list type, stored under the enum name. A missing row reads
 * as an empty list, and deleteAll clears every type.
 */
package com.talravan.data.util.temporizedIds

import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TemporizedIdsRepository @Inject constructor(
    private val temporizedIdsDao: TemporizedIdsDao,
) {
    private val addIdMutex = Mutex()

    suspend fun getIds(listType: TemporizedIdsEntity.Companion.ListType): List<String> =
        temporizedIdsDao.get(listType)?.ids ?: listOf()

    suspend fun addId(listType: TemporizedIdsEntity.Companion.ListType, id: String) {
        // The lock makes the read, append and upsert run one at a time here, so two concurrent
        // adds cannot both read the old list and lose an id. Duplicates are still appended.
        addIdMutex.withLock {
            val newList = (temporizedIdsDao.get(listType)?.ids ?: listOf()) + id
            temporizedIdsDao.upsert(TemporizedIdsEntity(listType.name, newList))
        }
    }

    suspend fun deleteAll() = temporizedIdsDao.deleteAll()
}
