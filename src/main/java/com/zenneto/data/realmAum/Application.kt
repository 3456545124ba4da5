/*
 * Maps a JSON resource into a Realm-storable object holding application settings. Gson fills the
 * private id and the nested attributes tree, whose inner classes mirror the JSON shape and use
 * @SerializedName for snake_case keys. fromJson then copies those nested values onto the flat
 * public fields. A plain Gson parse without fromJson leaves the flat fields at their defaults.
 */
package com.zenneto.data.realmAum

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Application : RealmObject() {

    private var id: String? = null

    /**
     * fromJson copies these flags from attributes.modules. Each stays false when the JSON has no
     * modules object or no matching key.
     */
    var modulePayment : Boolean = false
    var modulePasswordReset : Boolean = false
    var moduleFriends : Boolean = false
    var moduleFacebookRegister : Boolean = false
    var moduleCross : Boolean = false
    var moduleLoop : Boolean = false
    var moduleCyril : Boolean = false
    var moduleInstagram : Boolean = false
    var moduleLab : Boolean = false
    var moduleSmartphoto : Boolean = false
    var moduleGiphy : Boolean = false

    var minAppVersion : String? = null

    /**
     * configEtag and configUploadPictureSize come from attributes.config and stay null when that
     * block or key is absent.
     */
    var configEtag : String? = null
    var configUploadPictureSize : Long? =  null

    /**
     * Gson fills this from the JSON key attributes, and only fromJson reads it.
     */
    private var attributes : Attributes? = null

    private inner class Attributes{
        val application : App? = null
        val config : Config? = null
        val modules : Modules? = null
    }

    private inner class App{
        val version : String? = null
    }

    private inner class Config {

        /**
         * Matches the JSON key upload_maxsize, whose value fromJson copies into
         * configUploadPictureSize.
         */
        @SerializedName("upload_maxsize")
        val uploadMaxsize: Long? = null

        val etag: String? = null
    }

    private inner class Modules{
        val payment : Boolean = false
        @SerializedName("reset_password")
        val resetPassword : Boolean = false
        val friends : Boolean = false
        @SerializedName("facebook_register")
        val facebookRegister : Boolean = false
        val cross : Boolean = false
        val loop : Boolean = false
        val cyril : Boolean = false
        val instagram : Boolean = false
        val lab : Boolean = false
        val smartphoto : Boolean = false
        val giphy : Boolean = false
    }

    companion object {

        fun fromJson(json: String): Application {

            val application = Gson().fromJson(json, Application::class.java)

            // The safe calls make each copy null, instead of throwing, when attributes,
            // application or config is missing.
            application.minAppVersion = application.attributes?.application?.version
            application.configEtag = application.attributes?.config?.etag
            application.configUploadPictureSize = application.attributes?.config?.uploadMaxsize

            // The elvis fallback keeps a flag false when its modules path is absent. For example,
            // attributes.modules holding only reset_password true yields modulePasswordReset true
            // and every other flag false.
            application.modulePayment = application.attributes?.modules?.payment ?: false
            application.modulePasswordReset = application.attributes?.modules?.resetPassword ?: false
            application.moduleFriends = application.attributes?.modules?.friends ?: false
            application.moduleFacebookRegister = application.attributes?.modules?.facebookRegister ?: false
            application.moduleCross = application.attributes?.modules?.cross ?: false
            application.moduleLoop= application.attributes?.modules?.loop ?: false
            application.moduleCyril = application.attributes?.modules?.cyril ?: false
            application.moduleInstagram = application.attributes?.modules?.instagram ?: false
            application.moduleLab = application.attributes?.modules?.lab ?: false
            application.moduleSmartphoto = application.attributes?.modules?.smartphoto ?: false
            application.moduleGiphy = application.attributes?.modules?.giphy ?: false

            return application
        }
    }
}
