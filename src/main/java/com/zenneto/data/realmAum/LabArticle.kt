/*
 * Parses a JSON lab article into a Realm-storable object, or returns null when the article lacks
 * usable content. fromJson rejects an empty title or an entry with neither thumbnail, then fills
 * title, thumb and url from the private attributes block.
 */
package com.zenneto.data.realmAum

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class LabArticle : RealmObject() {

    private var id: String? = null

    var title: String? = null

    var thumb: String? = null

    var url: String? = null

    /**
     * id is private, so this flag is the only view callers get of it.
     */
    val isHighlighted: Boolean
        get() = id == "highlighted"
    private var attributes: Attributes? = null

    private inner class Attributes {
        @SerializedName("post_title")
        val postTitle: String? = null

        @SerializedName("post_url")
        val postUrl: String? = null

        @SerializedName("thumb_api")
        val thumbApi: String? = null

        @SerializedName("thumb_large")
        val thumbLarge: String? = null
    }

    companion object {
        fun fromJson(json: String): LabArticle? {

            val article = Gson().fromJson(json, LabArticle::class.java)

            if (article.attributes?.postTitle?.isEmpty() == true) {
                return null
            }

            if (article.attributes?.thumbApi == null && article.attributes?.thumbLarge == null) {
                return null
            }

            article.title = article.attributes?.postTitle
            article.thumb = article.attributes?.thumbApi
            // thumb_api takes priority. thumb_large is used only when thumb_api is present but
            // empty.
            if (article.thumb?.isEmpty() == true) {
                article.thumb = article.attributes?.thumbLarge
            }
            // Appends the lab_mobile=1 query string to the post URL, so a post_url of /post
            // becomes /post?lab_mobile=1.
            article.url = article.attributes?.postUrl + "?lab_mobile=1"

            return article
        }
    }
}
