/*
 * Groups picture file paths by parent folder. getPictureSelectionFolders buckets each path under
 * the text before its last slash, then wraps each bucket as a PictureSelectionFolder. A path that
 * fails to split is logged and skipped.
 */
package com.talravan.data.picture.edit

import android.text.TextUtils
import com.talravan.extension.StringExtension.capitalize
import com.talravan.helper.DebugFeature
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper

class PictureSelectionFolder(path: String, val pictures: ArrayList<String>) {
    val name: String = TextUtils.substring(path, path.lastIndexOf("/") + 1, path.length).capitalize() ?: ""

    /**
     * first() throws on an empty list; folders built by getPictureSelectionFolders always hold at
     * least one path.
     */
    val pathFirstPicture: String = pictures.first()

    companion object {
        fun getPictureSelectionFolders(paths: ArrayList<String>): ArrayList<PictureSelectionFolder> {

            val pathWithPictures = HashMap<String, ArrayList<String>>()

            for (path in paths) {
                try {
                    val pictureName = TextUtils.substring(path, path.lastIndexOf("/") + 1, path.length)
                    // For "/a/b/c.jpg", pictureName is "c.jpg" and folderPath is "/a/b". A path
                    // without a slash gives an end index of -1, which throws and is caught below.
                    val folderPath = path.substring(0, path.length - pictureName.length - 1)

                    if(pathWithPictures.containsKey(folderPath))
                        pathWithPictures[folderPath]?.add(path)
                    else
                        pathWithPictures[folderPath] = arrayListOf(path)
                }catch (e: Exception){
                    FirebaseCrashlyticsHelper.logError(
                        DebugFeature.PICTURE,
                        PictureSelectionFolder.Companion.toString(),
                        Exception("getPictureSelectionFolders: $path $e")
                    )
                }

            }

            return ArrayList(pathWithPictures.map { PictureSelectionFolder(it.key, it.value) })

        }
    }
}
