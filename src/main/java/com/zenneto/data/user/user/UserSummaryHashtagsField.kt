/*
 * Exposes the hashtags RealmList of a UserSummary as a mutable property reference, returning the
 * list from get and assigning it in set.
 */
package com.zenneto.data.user.user

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryHashtagsField : MutablePropertyReference1Impl(
    UserSummary::class.java, "hashtags", "getHashtags()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).hashtags
    }

    /**
     * The cast is to a non-null RealmList, so passing null throws.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).hashtags = value as RealmList<HashtagSummary>
    }
}
