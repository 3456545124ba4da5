/*
 * Defines custom Glide options: a default profile picture placeholder and fixed target sizes for
 * user images, each exposed by Glide as a chainable request call.
 */
package com.zenneto.util.glide

import com.adopteunmec.androidbr.R
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.request.BaseRequestOptions

@com.bumptech.glide.annotation.GlideExtension
object GlideExtension {
    @GlideOption
    @JvmStatic
    fun aumPlaceholder(options: BaseRequestOptions<*>): BaseRequestOptions<*> =
        options.placeholder(R.drawable.default_profile_picture)

    @GlideOption
    @JvmStatic
    fun resizeUserCircle(options: BaseRequestOptions<*>, big: Boolean): BaseRequestOptions<*> =
        if (!big) options.override(150, 150)
        else options.override(300, 300)

    @GlideOption
    @JvmStatic
    fun resizeUser(options: BaseRequestOptions<*>): BaseRequestOptions<*> =
        options.override(220, 299)
}
