/*
 * Groups image paths by parent folder for a picture picker. The companion builds one instance per
 * folder from a flat path list. Each instance shows the folder's last path segment as its name and
 * uses its first path as the cover. It styles its text differently in the dropdown and in the
 * collapsed view.
 */
package com.zenneto.data.picture

import android.text.TextUtils
import android.view.View
import com.adopteunmec.androidbr.R
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.StringExtension.capitalize
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper

class PictureSelectionFolder(pathFolder: String, val pictures: ArrayList<String>) {

    /**
     * Takes the text after the last slash before capitalizing, e.g. "/sdcard/dcim" gives "dcim";
     * with no slash, lastIndexOf returns -1, so the whole path is used.
     */
    val name = TextUtils.substring(pathFolder, pathFolder.lastIndexOf("/") + 1, pathFolder.length).capitalize() ?: ""
    val pathFirstPicture: String

    init {
        // first() throws on an empty list; the companion only builds folders from lists with at
        // least one path.
        this.pathFirstPicture = pictures.first()
    }

    fun getTextColor(isDropdownView: Boolean, isSelected: Boolean): Int {
        return ResourceExtension.getColor(
            when {
                // Outside the dropdown the selection state is ignored.
                !isDropdownView -> R.color.colorPrimaryDark
                isSelected -> R.color.yellow
                else -> R.color.intermediate_dark_gray
            }
        )
    }

    fun getTextAlignment(isDropdownView: Boolean): Int {
        return when {
            !isDropdownView -> View.TEXT_ALIGNMENT_CENTER
            else -> View.TEXT_ALIGNMENT_TEXT_START
        }
    }

    fun isPictureVisibility(isDropdownView: Boolean): Boolean {
        return isDropdownView
    }

    companion object {

        fun getPictureSelectionFolders(listOfImages: ArrayList<String>): ArrayList<PictureSelectionFolder> {
            // Groups image paths by their parent folder
            val bucket = HashMap<String, ArrayList<String>>()
            for (path in listOfImages) {
                try {
                    val title = TextUtils.substring(path, path.lastIndexOf("/") + 1, path.length)
                    // Drops the file name and its slash: "/a/b/c.jpg" (length 10) with title
                    // "c.jpg" (length 5) gives substring(0, 4) = "/a/b". A path without a slash
                    // gives end -1 and throws, so it is logged and skipped.
                    val folder = path.substring(0, path.length - title.length - 1)
                    if (bucket.containsKey(folder))
                        bucket[folder]?.add(path)
                    else
                        bucket[folder] = arrayListOf(path)
                } catch (e: Exception) {
                    FirebaseCrashlyticsHelper.logError(toString(), Exception("getPictureSelectionFolders: $path"))
                }
            }
            // HashMap iteration gives the folders no guaranteed order.
            return ArrayList(bucket.entries.map { PictureSelectionFolder(it.key, it.value) })
        }
    }
}
