/*
 * Tracks, per user id, which named actions are currently in progress so a button cannot fire
 * twice. blockButton records an action and returns true only if it was not already recorded, and
 * releaseButton clears it. The single-argument overloads use user id 0.
 */
package com.zenneto.helper

object ActionLimiterHelper {
    var madeActions = hashMapOf<Long?, ArrayList<String>>()

    fun blockButton(userId: Long?, action: String): Boolean {
        if (!isActionUsed(userId, action)) {
            if (madeActions.containsKey(userId)) {
                madeActions[userId]?.add(action)
            } else {
                madeActions.put(userId, arrayListOf(action))
            }
            return true
        }
        return false
    }

    fun blockButton(action: String): Boolean {
        return blockButton(0, action)
    }

    fun releaseButton(userId: Long?, action: String): Boolean {
        if (isActionUsed(userId, action)) {
            madeActions[userId]?.remove(action)
            // Empty lists are removed so that a user key exists only while it holds at least one
            // action.
            if (madeActions[userId]?.isEmpty() == true) {
                madeActions.remove(userId)
            }
            return true
        }
        return false
    }

    fun releaseButton(action: String): Boolean {
        return releaseButton(0, action)
    }

    fun isActionUsed(userId: Long?, action: String): Boolean {
        return madeActions[userId]?.contains(action) == true
    }
}
