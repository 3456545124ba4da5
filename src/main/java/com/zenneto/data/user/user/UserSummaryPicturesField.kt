/*
 * Exposes the pictures RealmList of PictureSummary on a UserSummary as a mutable property
 * reference, read by get and assigned by set.
 */
package com.zenneto.data.user.user

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryPicturesField : MutablePropertyReference1Impl(
    UserSummary::class.java, "pictures", "getPictures()Lio/realm/kotlin/types/RealmList;", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).pictures
    }

    /**
     * The non-null cast makes null throw instead of clearing the list.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).pictures = value as RealmList<PictureSummary>
    }
}
