/*
 * Survey question stored in Realm with its list of choices, plus API-only holders that Realm
 * ignores; the helpers compare another user's answer with these choices by matching choice ids.
 */
package com.zenneto.data.survey

import androidx.annotation.Keep
import com.zenneto.data.api.ApiReturn
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore

class Question : RealmObject {
	var id: Long? = null
	var text: String? = null
	var choices: RealmList<Choice> = realmListOf()

	// Filled from the API response only, never stored in Realm
	@Ignore
	val attributes: Attributes? = null
	@Ignore
	val relationships: Relationships? = null

	@Keep
	inner class Attributes {
		var text: String? = null
	}

	@Keep
	inner class Relationships {
		var choices: ApiReturn? = null
            private set
	}

	/**
	 * Gives the text of the first choice whose id is in the answer's choicesId, or null if the
	 * answer or its ids are null or no choice matches.
	 */
	fun getDistantAnswerText(distantUserAnswer: Answer?): String? =
            choices.firstOrNull { distantUserAnswer?.choicesId?.contains(it.id) == true }?.text

	/**
	 * True only if that first matching choice is also selected here; false when nothing matches.
	 */
	fun isDistantAnswerIsTheSameAsMe(distantUserAnswer: Answer?): Boolean =
            choices.firstOrNull { distantUserAnswer?.choicesId?.contains(it.id) == true }?.selectedChoice ?: false

	override fun toString(): String =
            "id: $id - selectedChoice: ${choices.firstOrNull { it.selectedChoice }?.id}"

	/**
	 * The javaClass comparison also returns false for null.
	 */
	override fun equals(other: Any?): Boolean {
		if (this.javaClass != other?.javaClass) return false
		return this.id == (other as Question).id &&
			this.text == other.text &&
			this.choices == other.choices
	}
}
