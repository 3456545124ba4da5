package com.zenneto.data.config.faq

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable reference to the `id` property of [FaqLink], used by the Realm field mapping of its companion.
 */
public object FaqLinkCompanionIoRealmKotlinFields1 :
    MutablePropertyReference1Impl(FaqLink::class.java, "id", "getId()Ljava/lang/String;", 0) {

    /**
     * Casting an object that is not a FaqLink throws ClassCastException, so only FaqLink instances
     * may be passed as receiver.
     */
    override fun get(receiver: Any?): Any? = (receiver as FaqLink).id

    /**
     * A null or non-String value throws on the cast, so the id is never set to null here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as FaqLink).id = value as String
    }
}
