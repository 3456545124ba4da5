/*
 * Defines a bottom sheet tagged SHOP_REASONS whose layout comes from ShopReasonBsdBinding,
 * inflated in provideBinding and handed back to BaseBSD.
 */
package com.zenneto.ui.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.zenneto.databinding.ShopReasonBsdBinding
import com.zenneto.ui.base.bsd.BaseBSD

class ShopReasonsBSD : BaseBSD() {
    override val bsdType = BSDType.SHOP_REASONS
    /**
     * Assigned only in provideBinding, so reading it earlier throws.
     */
    private lateinit var bind: ShopReasonBsdBinding

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        bind = ShopReasonBsdBinding.inflate(inflater, container, false)
        return bind
    }

}
