package com.zenneto.data.config.faq

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable reference to the `url` property of [FaqLink], used by the Realm field mapping of its companion.
 */
public object FaqLinkCompanionIoRealmKotlinFields2 :
    MutablePropertyReference1Impl(FaqLink::class.java, "url", "getUrl()Ljava/lang/String;", 0) {

    /**
     * Casting an object that is not a FaqLink throws ClassCastException, so callers must pass
     * FaqLink receivers.
     */
    override fun get(receiver: Any?): Any? = (receiver as FaqLink).url

    /**
     * A null or non-String value throws on the cast, so url is never cleared through this setter.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as FaqLink).url = value as String
    }
}
