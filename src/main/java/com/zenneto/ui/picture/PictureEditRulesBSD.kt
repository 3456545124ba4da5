/*
 * Bottom sheet of type PICTURES_EDIT_RULES that shows the picture-editing rules as a numbered
 * list. provideBinding inflates and stores bind. After the view exists, init fills the rules text.
 */
package com.zenneto.ui.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.databinding.PictureEditRuleBsdBinding
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.bsd.BaseBSD.Companion.BSDType

class PictureEditRulesBSD : BaseBSD() {

    lateinit var bind: PictureEditRuleBsdBinding

    override val bsdType: BSDType = BSDType.PICTURES_EDIT_RULES


    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = PictureEditRuleBsdBinding.inflate(inflater, container, false)
        return bind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        // index.inc() makes the numbering start at 1. For the array ["a", "b"], the text becomes
        // "1. a" and "2. b" on two lines.
        bind.rules.text = AumApp.getStringArray(R.array.picture_edit_rules)
                .mapIndexed { index, s -> "${index.inc()}. $s" }
                .joinToString("\n")

    }
}
