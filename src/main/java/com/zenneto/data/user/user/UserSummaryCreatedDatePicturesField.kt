/*
 * Reads and writes the Long createdDatePictures of a UserSummary through a singleton property
 * reference, and each call casts its receiver first.
 */
package com.zenneto.data.user.user

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserSummaryCreatedDatePicturesField : MutablePropertyReference1Impl(
    UserSummary::class.java, "createdDatePictures", "getCreatedDatePictures()J", 0) {
    override fun get(receiver: Any): Any? {
        return (receiver as UserSummary).createdDatePictures
    }

    /**
     * toLong lets callers pass an Int or a Long alike, while a Double 2.9 would store 2.
     */
    override fun set(receiver: Any, value: Any?) {
        (receiver as UserSummary).createdDatePictures = (value as Number).toLong()
    }
}
