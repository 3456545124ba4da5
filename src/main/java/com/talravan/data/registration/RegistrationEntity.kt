/*
 * Room row that collects a registration before it is sent; getRequestBody turns its set fields
 * into the body of the register request.
 */
package com.talravan.data.registration

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talravan.data.user.picture.UserPictureEntity

/**
 * The registration in progress (a single row), filled step by step before it is sent.
 */
@Entity(tableName = "registration")
data class RegistrationEntity(
    @PrimaryKey
    val unique: String = "registration",
    /**
     * 0 is read as boy and 1 as girl.
     */
    val gender: Int? = null,
    val birthdate: String? = null,
    val pseudo: String? = null,
    val geoLat: Double? = null,
    val geoLng: Double? = null,
    val email: String? = null,
    val password: String? = null,
    val pictures: List<UserPictureEntity> = emptyList(),
    val geolocPassed: Boolean = false,
) {

    /**
     * E.g. gender 1 and pseudo "Sam", with the rest null, give {"sex": 1, "pseudo": "Sam"}.
     * Pictures and geolocPassed are never part of the body.
     */
    fun getRequestBody(): HashMap<String, Any> {
        val body: HashMap<String, Any> = HashMap()
        // Only non-null fields are sent. Gender goes out as the raw Int under "sex", and the
        // password goes under "pass", so the server keys differ from the field names.
        gender?.let { body["sex"] = it }
        birthdate?.let { body["birthdate"] = it }
        pseudo?.let { body["pseudo"] = it }
        // The latitude and longitude go under the bracketed keys "geo[lat]" and "geo[lng]".
        geoLat?.let { body["geo[lat]"] = it }
        geoLng?.let { body["geo[lng]"] = it }
        email?.let { body["email"] = it }
        password?.let { body["pass"] = it }
        return body
    }

    /**
     * Leaves out the password and the coordinates, and gives the pictures only as a count.
     */
    override fun toString(): String
            = "gender:$gender" +
            " birthdate:$birthdate" +
            " pseudo:$pseudo" +
            " geolocPassed:$geolocPassed" +
            " picturesSize:${pictures.size}" +
            " email:$email"

    companion object {
        /**
         * All defaults, including unique "registration", so saving it stands for the one
         * registration row.
         */
        fun createNew(): RegistrationEntity = RegistrationEntity()
    }
}
