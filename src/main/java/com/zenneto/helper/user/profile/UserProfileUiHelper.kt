/*
 * Builds the read-only profile view from a ConfigPage: one vertical section per related config
 * group, with a title, then text, labelled values or ordered and unordered lists for each child
 * relation. For each child relation, getValue decodes the stored UserProfileItem into the shared
 * fields, addView decides whether to show it, and setView draws it through UserViewHelper. Because
 * these steps pass data through the object's mutable fields and not through return values, they
 * must run in that order for one relation before the next starts. It also fills an Instagram strip
 * with a horizontal picture adapter, adding a trailing link tile when the account allows it.
 */
package com.zenneto.helper.user.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.user.UserProfile
import com.zenneto.data.realmAum.user.UserProfileItem
import com.zenneto.data.realmAum.user.instagram.UserInstagram
import com.zenneto.data.realmAum.user.instagram.UserInstagramPicture
import com.zenneto.data.realmConfig.ConfigGroup
import com.zenneto.data.realmConfig.ConfigPage
import com.zenneto.data.realmConfig.ConfigRelation
import com.zenneto.helper.StringHelper
import com.zenneto.ui.adapter.Ad_InstagramPicturesSquareHeight
import com.google.gson.Gson

object UserProfileUiHelper {
    /**
     * Scratch state overwritten for each relation or group. getValue writes value, list and
     * valueListString, addView writes label and type, and setView reads them all.
     */
    private var type: String? = ""
    private var label: String? = ""
    private var value: String? = ""
    private var userProfile: UserProfile? = null
    private var isMe = false
    private var add = false
    private var list = false
    private var addLine = false
    private var valueListString: Array<String>? = null
    /**
     * "working" is never drawn as a row of its own, but getValue still reads it to build the
     * "university" text.
     */
    private val notVisibleFields = listOf("working")

    fun setUserSections(sectionContent: ViewGroup, configPage: ConfigPage, userProfile: UserProfile?, list: List<String>?, isMe: Boolean) {

        val context = AumApp.context
        this.userProfile = userProfile
        this.isMe = isMe

        for (configRelationFirst in configPage.relationships) {
            configRelationFirst.group?.let { configRelationSecond ->

                add = false
                // add starts true for the owner or an alwaysVisible group, and otherwise turns
                // true only when getValue decodes an item. addLine tracks whether a list has
                // already been drawn in this section, which decides where separators go.
                addLine = false

                if (isMe) {
                    add = true
                } else if (configRelationSecond.alwaysVisible) {
                    add = true
                }

                val layout = LinearLayout(context)
                layout.orientation = LinearLayout.VERTICAL

                UserViewHelper.addTitle(context, configRelationSecond.label, layout)

                if (configRelationSecond.relationships.size > 0) {
                    addView(
                        configRelationFirst,
                        configRelationSecond,
                        layout,
                        list
                    )
                }

                // A section for another user whose items all fail to decode and that is not
                // alwaysVisible is built but never attached.
                if (add) {
                    sectionContent.addView(layout)
                }
            }
        }
    }

    private fun addView(configRelationFirst: ConfigRelation, configRelationSecond: ConfigGroup, layout: LinearLayout, list: List<String>?) {
        val context = AumApp.context
        for (configRelationSub in configRelationSecond.relationships) {

            if (notVisibleFields.contains(configRelationSub.id)) continue

            val profileItem = userProfile?.getItem(configRelationSub.id)
            getValue(profileItem, configRelationSub)
            value = StringHelper.cleanCapSentenceString(value)
            value = StringHelper.setStringNotSet(value)

            // A row appears for the owner, in an alwaysVisible group, when the normalised value
            // differs from the localised not_set text, or when a string list was decoded.
            // Otherwise empty fields are hidden from other users.
            var display = false
            if (isMe) {
                display = true
            } else if (configRelationSecond.alwaysVisible) {
                display = true
            } else if (value != context.getString(R.string.not_set)) {
                display = true
            } else if (valueListString != null) {
                display = true
            }

            if (display) {
                label = UserValueHelper.getLabel(configRelationSub)
                type = UserValueHelper.getLabelType(configRelationSub)
                setView(configRelationFirst, configRelationSub, list, layout, valueListString)
            }
        }
    }

    /**
     * Each decoding attempt is tried in turn on the same JSON, and any later one that succeeds
     * overwrites value. Failures are swallowed, so the result is whatever the last successful
     * parse left, or the not_set text if none did. A plain JSON string fills value, and a string
     * array fills valueListString and sets list.
     */
    private fun getValue(profileItem: UserProfileItem?, configRelation: ConfigRelation) {
        val context = AumApp.context
        list = false
        value = context.getString(R.string.not_set)
        valueListString = null

        profileItem?.let {

            try {
                value = Gson().fromJson(it.json, String::class.java)
                add = true
            } catch (e: Exception) {
            }

            try {
                valueListString = UserValueHelper.getListValueFromUser(it)
                valueListString = StringHelper.cleanStringArray(valueListString)
                if (valueListString != null) {
                    list = true
                    add = true
                }
            } catch (e: Exception) {
            }

            // An object with a value field replaces value only when that field is non-null. An
            // array of such objects is joined into "A, B". If none has a value, the join throws
            // and value is left unchanged.
            try {
                UserValueHelper.getValueFromApi(it)?.let { valueFromApi ->
                    value = valueFromApi
                }
                add = true
            } catch (e: Exception) {
            }

            try {
                value = UserValueHelper.getListValueFromApi(it)
                add = true
            } catch (e: Exception) {
            }

            // For "university", the text decoded so far is placed into the template held by the
            // "working" item, where "%s" is replaced. If that item is missing or cannot be
            // decoded, the exception is caught and value is kept.
            if (configRelation.id == "university") {
                try {
                    value = UserValueHelper.getUniversityValue(
                        userProfile?.getItem("working"),
                        value ?: ""
                    )
                    add = true
                } catch (e: Exception) {
                }
            }
        }

        // A relation that is itself a group with children gets a combined "value unit" string from
        // its sub-fields. This replaces anything decoded above, even null.
        configRelation.group?.let {
            if (it.relationships.isNotEmpty()) {
                value = UserValueHelper.getValueWithUnit(configRelation, userProfile)
                add = true
            }
        }
    }


    private fun setView(configRelationFirst: ConfigRelation, configRelationSub: ConfigRelation, list: List<String>?, layout: LinearLayout, valueListString: Array<String>?) {
        val context = AumApp.context
        // With no label from the display view, the value is drawn as a bare text field, and list
        // and type are ignored.
        if (label == null) UserViewHelper.addTextField(
            context,
            value ?: "",
            list,
            layout
        )
        else if (this.list || type == "texts_list") {
            if (valueListString != null) {
                // A separator goes before a list only if it is not the group's first relation and
                // either an earlier list was drawn or the owner is viewing. Items are numbered
                // from 1.
                if (configRelationSub.id != configRelationFirst.group?.relationships?.get(0)?.id) {
                    if (addLine || isMe) {
                        UserViewHelper.addSeparator(context, layout)
                    }
                }
                UserViewHelper.addSubTitle(context, label, layout)
                for ((i, subItem) in valueListString.withIndex()) {
                    UserViewHelper.addOrderedTextList(context, subItem, list, i+1, layout)
                }
                addLine = true
            } else if (type == "texts_list") {
                // The "texts_list" type without a decoded array draws value as an unordered list,
                // with a separator before every relation except the first.
                if (configRelationSub.id != configRelationFirst.group!!.relationships[0].id) {
                    UserViewHelper.addSeparator(context, layout)
                }
                UserViewHelper.addNonOrderedTextList(
                    context,
                    label,
                    value ?: "",
                    layout
                )
            }
        } else UserViewHelper.addTextWithLabel(context, label, value ?: "", list, layout)
    }


    fun setUserInstagram(
        hasAccess: Boolean,
        instagramTitle: ViewGroup,
        instagramPictures: RecyclerView,
        instagram: UserInstagram?,
        listener: Ad_InstagramPicturesSquareHeight.OnActionListener
    ) {
        val context = AumApp.context
        // The whole block is hidden unless access is granted and a connected account has at least
        // one picture.
        if (!hasAccess || instagram == null || !instagram.connected || instagram.pictures.isEmpty()) {
            instagramTitle.visibility = View.GONE
            instagramPictures.visibility = View.GONE
            return
        }

        instagramTitle.visibility = View.VISIBLE
        instagramPictures.visibility = View.VISIBLE

        val titleView = LayoutInflater.from(context).inflate(R.layout.bloc_profile_section_title, null)
        titleView.findViewById<TextView>(R.id.title).text =
            context.getString(R.string.instagram_gallery_title)
        instagramTitle.addView(titleView)

        instagramPictures.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The pictures are copied into a new list, so adding the placeholder tile with link = true
        // never changes instagram.pictures.
        val instagramPictureList = ArrayList(instagram.pictures)
        if (instagram.showLink) {
            instagramPictureList.add(UserInstagramPicture().also {
                it.link = true
            })
        }

        instagramPictures.adapter = Ad_InstagramPicturesSquareHeight(instagramPictureList).also { adapter ->
            adapter.listener = listener
        }
    }
}
