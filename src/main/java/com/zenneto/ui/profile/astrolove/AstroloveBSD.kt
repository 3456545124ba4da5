/*
 * Bottom sheet showing a user's astrology data: provideBinding inflates the layout, binds the user
 * and keeps the binding in bind, and once the view exists its height is set from the screen size.
 */
package com.zenneto.ui.profile.astrolove

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.zenneto.data.user.User
import com.zenneto.databinding.AstroloveBsdBinding
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType

class AstroloveBSD(private val user: User) : BaseBSD() {

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = AstroloveBsdBinding.inflate(inflater, container, false)
        // Lets LiveData expressions in the layout update with this sheet's lifecycle.
        bind.lifecycleOwner = this
        bind.user = user
        return bind
    }

    lateinit var bind: AstroloveBsdBinding
    override val bsdType: BSDType = BSDType.ASTRO

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBSDDynamicHeight()
    }

    // The sheet takes a third of the screen height
    fun setBSDDynamicHeight() {
        val height = Resources.getSystem().displayMetrics.heightPixels
        // Integer division: a 2400-pixel-high display gives 800, and so does 2401.
        bind.layout.layoutParams.height = height / 3
    }
}
