package com.talravan.helper

/**
 * This is a helper that allows or disallows an action depending on if it has already been done or not
 */
object ActionLimiterHelper {
	/**
	 * A null group is allowed as a key; groups are removed when their last button is released, so
	 * no empty lists remain.
	 */
	private var madeActions = hashMapOf<String?, ArrayList<String>>()  // key: Group, Values: Buttons

	/**
	 * Block a button
	 *
	 * @param group Group of button
	 * @param button Button
	 * @return True if we effectivly blocked this button, False if it is already blocked
	 */
	fun blockButton(group: String?, button: String): Boolean {
		if (!isActionUsed(group, button)) {
			// Returns false without adding when the button is already blocked, so a second tap on
			// the same action is refused.
			if (madeActions.containsKey(group)) madeActions[group]?.add(button) else madeActions[group] = arrayListOf(button)
			return true
		}
		return false
	}

	/**
	 * Block a button
	 *
	 * @param button Button
	 * @return True if we effectivly blocked this button, False if it is already blocked
	 */
	fun blockButton(button: String) = blockButton("0", button)

	/**
	 * Release a button
	 *
	 * @param group Group of button
	 * @param button Button
	 * @return True if we effectivly released this button, False if it was already relesed
	 */
	fun releaseButton(group: String?, button: String): Boolean {
		if (isActionUsed(group, button)) {
			madeActions[group]?.remove(button)
			// Drops the group once empty so the map only holds groups with blocked buttons.
			if (madeActions[group]?.isEmpty() == true) madeActions.remove(group)
			return true
		}
		return false
	}

	/**
	 * Release a button
	 *
	 * @param button Button
	 * @return True if we effectivly released this button, False if it was already relesed
	 */
	fun releaseButton(button: String) = releaseButton("0", button)

	/**
	 * Clear all blocked buttons
	 *
	 */
	fun clearAll() = madeActions.clear()

	private fun isActionUsed(group: String?, button: String) = madeActions[group]?.contains(button) == true
}
