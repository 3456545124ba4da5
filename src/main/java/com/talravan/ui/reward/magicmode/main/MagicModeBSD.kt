/*
 * Shows the magic-mode screen in a BaseBSD sheet, hands the composable a Hilt-provided
 * MagicModeScreenViewModel, and closes the sheet when its countdown finishes. A job from
 * setEnergyJob starts with the object and is cancelled on dismiss. Sheets built by newInstance
 * with firstLaunch true send a status broadcast once their view exists.
 */
package com.talravan.ui.reward.magicmode.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.talravan.helper.BroadcastHelper
import com.talravan.ui.base.bsd.BaseBSD
import com.talravan.ui.base.bsd.BaseBSD.Companion.BSDType
import com.talravan.ui.reward.magicmode.MagicModeScreenViewModel
import com.talravan.ui.reward.magicmode.main.composable.MagicModeScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job

@AndroidEntryPoint(BaseBSD::class)
class MagicModeBSD : Hilt_MagicModeBSD() {
    override val bsdType: BSDType = BSDType.MAGIC_MODE
    private val magicModeScreenViewModel: MagicModeScreenViewModel by viewModels()
    /**
     * Because this is a property initializer, setEnergyJob runs when the object is constructed,
     * before any view exists, with a delay of 30000.
     */
    private var energyEcoJob = setEnergyJob(lifecycleOwner = this, delay = 30000)
    /**
     * Only newInstance sets this, so a sheet created any other way keeps false and sends no
     * broadcast.
     */
    private var firstLaunch: Boolean = false

    override val content: @Composable () -> Unit = {
        MagicModeScreen(
            model = magicModeScreenViewModel,
            onCountdownFinished = { dismiss() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (firstLaunch) {
            BroadcastHelper.throwBroadcast("MAGICMODE_STATUS_UPDATE")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        energyEcoJob.cancel()
    }

    companion object {
        fun newInstance(firstLaunch: Boolean = false): MagicModeBSD {
            val magicModeBSD = MagicModeBSD()
            magicModeBSD.firstLaunch = firstLaunch
            return magicModeBSD
        }
    }
}
