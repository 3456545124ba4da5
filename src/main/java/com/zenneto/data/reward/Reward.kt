/*
 * Keeps one Realm row per reward type, because the primary key is derived from the type's hash.
 * The companion functions build a new Reward from server meta or application config and write it
 * through RewardDao. While doing so they scale progress by 100 and seconds to milliseconds, and
 * expiry checks compare against the current clock.
 */
package com.zenneto.data.reward

import com.zenneto.data.api.Meta
import com.zenneto.data.config.application.Application
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Reward(var type: String? = null, var count: Int = 0, var progress: Float = 0f,
                  @SerializedName("expire_at") var expireAt: Long = 0,
                  @SerializedName("max_ttl") var maxTtl: Long = 0,
                  var isNinjaEnabled: Boolean = false) : RealmObject {

    @PrimaryKey
    var id: Long = type?.hashCode()?.toLong() ?: 0

    companion object {
        fun updateOrCreateFromMeta(reward: Meta.Reward): Reward {
            val previousReward = RewardDao.get(reward.type)
            // Each field prefers the meta value, then the stored one, then zero, and meta progress
            // 0.5 is stored as 50. The ninja flag always comes from the stored row.
            val updated = Reward(
                    reward.type ?: previousReward?.type,
                    reward.count ?: (previousReward?.count ?: 0),
                    reward.progress?.times(100) ?: (previousReward?.progress ?: 0f),
                    reward.expireAt?.times(1000L) ?: (previousReward?.expireAt ?: 0),
                    reward.maxTtl?.times(1000L) ?: (previousReward?.maxTtl ?: 0),
                    previousReward?.isNinjaEnabled ?: false
            )
            RewardDao.update(updated)
            return updated
        }

        fun updateMagicModeFromApplication(application: Application): Reward {
            // Count stays at its default 0.
            val updated = Reward(
                type = "magic",
                progress = application.configMagicRewardsProgress * 100,
                expireAt = application.configMagicRewardsExpireAt * 1000L,
                maxTtl = application.configMagicMaxTtl * 1000L,
                isNinjaEnabled = application.configNinjaEnabled
            )
            RewardDao.update(updated)
            return updated
        }

        fun setMagicModeInfoFromApplication(application: Application): Reward? {
            return if (application.configMagicRewardEnabled) updateMagicModeFromApplication(application) else null
        }

        fun storeNinjaActivity(isActivated: Boolean) {
            // When no magic row exists, null is passed on to update.
            var magicReward = RewardDao.get("magic")
            magicReward?.isNinjaEnabled = isActivated
            RewardDao.update(magicReward)
        }
    }
    /**
     * Milliseconds until expiry, which turns negative once expired.
     */
    fun remainingDuration(): Int = expireAt.minus(System.currentTimeMillis()).toInt()

    fun isActivated(): Boolean = expireAt > System.currentTimeMillis()

}
