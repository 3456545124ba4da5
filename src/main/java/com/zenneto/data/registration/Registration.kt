package com.zenneto.data.registration

import com.zenneto.data.picture.PictureConfigDao
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm-persisted sign-up answers; each field stays null or empty until its step is filled, and
 * the isXxxSet checks below read that state.
 */
class Registration : RealmObject {

    @PrimaryKey
    var unique: Long = 0
    /**
     * Only 0 counts as boy and 1 as girl; null or any other value makes both checks false.
     */
    var gender: Int? = null
    var birthdate: String? = null
    var pseudo: String? = null
    var geoLat: Double? = null
    var geoLng: Double? = null
    var email: String? = null
    var password: String? = null
    var pictures: RealmList<PictureLocal> = realmListOf()
    var geolocPassed: Boolean = false


    /*
     |------------------------------------------------------------------
     | Current User informations
     |------------------------------------------------------------------
     |
     |
     |
     |
     |
     |
     */

    fun isGenderBoy()
        = gender?.let { it == 0 } ?: false

    fun isGenderGirl()
        = gender?.let { it == 1 } ?: false

    fun isGenderSet()
        = gender != null

    fun isBirthdateSet()
        = birthdate != null

    /**
     * Needs at least 3 characters, so "abc" passes and "ab" fails.
     */
    fun isPseudoSet()
        = pseudo != null && (pseudo?.length ?: 0) > 2

    fun isPicturesSet()
        = pictures.isNotEmpty()

    /**
     * Email and password each need at least 3 characters; either one null fails the whole check.
     */
    fun isEmailPasswordSet()
        = email != null && (email?.length ?: 0) > 2 && password != null && (password?.length ?: 0) > 2


    /*
     |------------------------------------------------------------------
     | Pictures
     |------------------------------------------------------------------
     |
     |
     |
     |
     */

    fun getCoverPicture()
        = pictures.find { it.isCover() }

    fun getPictureList() : ArrayList<PictureLocal> {
        var pictureList = ArrayList(this.pictures)
        // With no stored config the maximum falls back to 1, so no extra slot is ever added beyond
        // the padding.
        val maxCount = PictureConfigDao.get()?.maxCount ?: 1
        // Add one empty slot for a new picture while below the configured maximum
        if(pictureList.size >= 4 && pictureList.size < maxCount) pictureList.add(PictureLocal())
        // Pads with blank pictures to 4 entries: 2 stored pictures give 2 real plus 2 blank; with
        // 5 stored and maxCount 6 the line above gives 6.
        while(pictureList.size < 4) pictureList.add(PictureLocal())
        return pictureList
    }

    /**
     * These three flags split by count: 0 shows the block and the no-cover text, 1 shows the block
     * and the need-more text, and 2 or more shows none.
     */
    fun isEditPictureTextBlocVisible()
        = pictures.size < 2

    fun isEditPictureNoCoverTextVisible()
        = pictures.isEmpty()

    fun isEditPictureNeedMoreTextVisible()
        = pictures.size == 1


    /*
     |------------------------------------------------------------------
     | Register user
     |------------------------------------------------------------------
     |
     |
     |
     |
     |
     |
     |
     */

    fun getRequestBody(): HashMap<String, Any> {
        // Only non-null fields are sent, with gender under "sex" and password under "pass";
        // pictures and geolocPassed are not included.
        val body: HashMap<String, Any> = HashMap()
        gender?.let { body["sex"] = it }
        birthdate?.let { body["birthdate"] = it }
        pseudo?.let { body["pseudo"] = it }
        geoLat?.let { body["geo[lat]"] = it }
        geoLng?.let { body["geo[lng]"] = it }
        email?.let { body["email"] = it }
        password?.let { body["pass"] = it }
        return body
    }


    override fun toString(): String
            = "gender:$gender" +
            " birthdate:$birthdate" +
            " pseudo:$pseudo" +
            " geolocPassed:$geolocPassed" +
            " geolocPassed:$geolocPassed" +
            " picturesSize:${pictures.size}" +
            " email:$email" +
            " password:$password"

}
