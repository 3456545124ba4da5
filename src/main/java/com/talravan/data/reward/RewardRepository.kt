/*
 * Keeps reward rows in RewardDao, chiefly the one of type "magic", which is built from application
 * config and then changed in place by reading it, copying it and upserting the copy. Times are
 * stored in milliseconds so that deleteAllExpired can compare them with the current clock.
 */
package com.talravan.data.reward

import javax.inject.Inject

import com.talravan.data.config.application.ApplicationEntity

class RewardRepository @Inject constructor(
    private val rewardDao: RewardDao
) {

    suspend fun getMagic(): RewardEntity? {
        return rewardDao.get(type = "magic")
    }

    suspend fun update(entity: RewardEntity): RewardEntity {

        val current = rewardDao.get(type = entity.type)

        // The stored ninja flag overrides the incoming one, and with no stored row it becomes
        // false.
        val updatedEntity = entity.copy(
            isNinjaEnabled = current?.isNinjaEnabled == true
        )

        rewardDao.upsert(updatedEntity)

        return updatedEntity
    }

    suspend fun setMagicRewardFromApplication(entity: ApplicationEntity): RewardEntity? {

        if (!entity.configMagicRewardEnabled) {
            return null
        }

        // Config seconds become milliseconds, so an expireAt of 60 is stored as 60000, and a
        // progress of 0.25 becomes 25f.
        val magicReward = RewardEntity(
            type = "magic",
            progress = (entity.configMagicRewardsProgress * 100).toFloat(),
            expireAt = entity.configMagicRewardsExpireAt * 1000L,
            maxTtl = entity.configMagicMaxTtl * 1000L,
            isNinjaEnabled = entity.configNinjaEnabled
        )

        rewardDao.upsert(magicReward)

        return magicReward
    }

    suspend fun storeNinjaActivity(enabled: Boolean) {

        val current = rewardDao.get(type = "magic") ?: return

        rewardDao.upsert(current.copy(isNinjaEnabled = enabled))
    }

    suspend fun resetMagicProgress() {

        val current = rewardDao.get(type = "magic") ?: return

        rewardDao.upsert(current.copy(progress = 0f))
    }

    suspend fun deleteAllExpired() {
        rewardDao.deleteAllExpired(now = System.currentTimeMillis())
    }

    suspend fun deleteAll() {
        rewardDao.deleteAll()
    }
}
