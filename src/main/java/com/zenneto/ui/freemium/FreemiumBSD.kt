/*
 * Locked-content bottom sheet for freemium users. On construction it inflates its binding,
 * registers through BSDHelper and the BSD queue, sizes its layout and opens the shop on a tap.
 * Dismissing it also asks the queue to check for the next sheet.
 */
package com.zenneto.ui.freemium

import android.content.res.Resources
import android.view.LayoutInflater
import com.zenneto.databinding.FreemiumBsdBinding
import com.zenneto.helper.bsd.BSDHelper
import com.zenneto.helper.bsd.BSDQueueHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.TalravanBSD

class FreemiumBSD(override val activity: LoggedActivity) : TalravanBSD(activity) {

    var bind: FreemiumBsdBinding = FreemiumBsdBinding.inflate(LayoutInflater.from(activity))

    init{
        BSDHelper.init(this, bind,bind.layout, numSticksToDismiss = 3)
        BSDQueueHelper.showAndAddToQueue(this, BSDHelper.BSD_TYPE.FREEMIUM_LOCKED_CONTENT)

        setBSDDynamicHeight()

        bind.layout.setOnClickListener {
            activity.toShop(TrackerHelper.BuySourceValue.CLICK)

            dismiss()
        }
    }

    fun setBSDDynamicHeight(){
        // Uses the full display height, so a 2400 px screen gives a layout 800 px high.
        val height = Resources.getSystem().displayMetrics.heightPixels
        bind.layout.layoutParams.height = height/3
    }

    override fun dismiss() {
        // While the activity is finishing, neither the dismiss nor the queue check runs.
        if(!activity.isFinishing){
            super.dismiss()

            BSDQueueHelper.checkQueue(this)
        }

    }
}
