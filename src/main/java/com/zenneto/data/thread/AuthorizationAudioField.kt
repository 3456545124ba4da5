/*
 * Exposes Thread's nullable authorizationAudio as a mutable property reference: get reads it from
 * a Thread receiver, and set stores a Boolean or null.
 */
package com.zenneto.data.thread

/** @suppress */
internal object AuthorizationAudioField : kotlin.jvm.internal.MutablePropertyReference1Impl( Thread::class.java, "authorizationAudio", "getAuthorizationAudio()Ljava/lang/Boolean;", 0 ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Thread).authorizationAudio
    }
    
    override fun set(receiver: Any?, value: Any?) {
        (receiver as Thread).authorizationAudio = value as Boolean?
    }
}
