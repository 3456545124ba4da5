/*
 * Serializable user/pass pair whose JSON string becomes the credentials value of the
 * email-password auth request body; toString masks the password, while equals and hashCode compare
 * both fields.
 */
package com.talravan.data.credentials

import com.talravan.di.getJsonConfig
import kotlinx.serialization.Serializable

@Serializable
class Credential(private val user: String, private val pass: String) {
    fun getJson() = getJsonConfig().encodeToString(serializer(), this)
    override fun toString(): String = "Credential(user=$user, pass=***)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Credential) return false

        if (user != other.user) return false
        if (pass != other.pass) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user.hashCode()
        // The usual 31-multiplier combination, so credentials that are equal also hash alike.
        result = 31 * result + pass.hashCode()
        return result
    }
}
