package com.zenneto.helper

import com.zenneto.helper.log.LogHelper

object XiaomiHelper {
    var state: Boolean? = null

    /**
     * The lookup runs once; after that the cached result is returned, and any failure counts as
     * false.
     */
    fun isPreinstallApp(): Boolean {
        if (state == null) {
            state =  try {
                val MiuiInit = Class.forName("miui.os.MiuiInit")
                val isPreinstalledPAIPackage =
                    MiuiInit.getMethod("isPreinstalledPAIPackage", String::class.java)
                // The package name is passed as a fixed string, not taken from the running app.
                isPreinstalledPAIPackage.invoke(null, "com.adopteunmec.androidbr") as Boolean
            } catch (e: ClassNotFoundException) {
                LogHelper.e("XiaomiHelper/isPreinstallApp", e.toString())
                false
            } catch (e: Exception) {
                LogHelper.e("XiaomiHelper/isPreinstallApp", e.toString())
                false
            }
        }
        return state ?: false
    }
}
