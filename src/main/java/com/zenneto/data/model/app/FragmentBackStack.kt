/*
 * Records fragment entries in insertion order, each with a stack name, a tag and a Bundle, and can
 * drop every entry of one stack. Because bundle is transient, saveBundle must run before Java
 * serialization to keep each Bundle as a string. restoreBundle must run after reading to rebuild
 * the Bundles.
 */
package com.zenneto.data.model.app

import android.os.Bundle
import com.zenneto.util.Utils
import java.io.Serializable

class FragmentBackStack : Serializable {
    val fragmentBackStack = ArrayList<Fragment>()

    fun addTag(stack: String?, tag: String, bundle: Bundle?) {
        fragmentBackStack.add(Fragment(stack, tag, bundle))
    }

    fun removeStack(stack: String) {
        // Walks backwards so that each removal shifts no index still to be checked.
        for (i in fragmentBackStack.size downTo 1) {
            if (fragmentBackStack[i-1].stack == stack) {
                fragmentBackStack.removeAt(i-1)
            }
        }
    }

    fun saveBundle() {
        fragmentBackStack.forEach { fragment ->
            fragment.bundle?.let { bundle ->
                fragment.savedBundle = Utils.serializeBundle(bundle)
            }
        }
    }

    fun restoreBundle() {
        fragmentBackStack.forEach { fragment ->
            fragment.savedBundle?.let { savedBundle ->
                fragment.bundle = Utils.deserializeBundle(savedBundle)
            }
        }
    }

    inner class Fragment(val stack: String?, val tag: String, @Transient var bundle: Bundle?) : Serializable {
        var savedBundle: String? = null
    }
}
