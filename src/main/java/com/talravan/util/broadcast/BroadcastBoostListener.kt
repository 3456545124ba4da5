/*
 * Lets a HomeFragment react to two broadcasts, "BOOST" and "BOOST_RESULT", only while it is
 * resumed. Both receivers are created in onStart, registered together in onResume and unregistered
 * together in onPause. A "BOOST" broadcast reads a source value and a force flag from the extras
 * and passes them, with the view model's boost, to BoostHelper.setActionOnClick. A "BOOST_RESULT"
 * broadcast shows the result through BoostHelper.showBSDResult, and both handlers run as
 * coroutines in the fragment view's lifecycle scope.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.talravan.helper.BroadcastHelper
import com.talravan.helper.boost.BoostHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.home.HomeFragment

import kotlinx.coroutines.launch

class BroadcastBoostListener(
    val homeFragment: HomeFragment,
) : DefaultLifecycleObserver {

    private lateinit var mHandleBoost: BroadcastReceiver
    private lateinit var mHandleBoostResult: BroadcastReceiver

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mHandleBoost = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Defaults to false when the intent has no extras or the key is absent.
                val forceSingleBoost = intent.extras?.getBoolean("FORCE_SINGLE_BOOST") ?: false
                intent.extras?.apply {
                    // The typed getSerializable overload only exists from API 33 on
                    val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getSerializable("SOURCE_VALUE", BiTrackerHelper.BaseSourceValue::class.java)
                    } else {
                        getSerializable("SOURCE_VALUE") as? BiTrackerHelper.BaseSourceValue
                    }
                    // Without a readable source value the broadcast is ignored and no boost action
                    // starts.
                    serializable?.let { sourceValue ->
                        homeFragment.viewLifecycleOwner.lifecycleScope.launch {
                            BoostHelper.setActionOnClick(homeFragment, homeFragment.homeScreenViewModel.getBoost(), sourceValue, forceSingleBoost)
                        }
                    }
                }
            }
        }
        // Unlike the boost receiver, this one reads nothing from the intent.
        mHandleBoostResult = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                homeFragment.viewLifecycleOwner.lifecycleScope.launch {
                    BoostHelper.showBSDResult(
                        homeFragment.mActivity,
                        homeFragment.homeScreenViewModel.getBoost()
                    )
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each map pairs one receiver with its action, so "BOOST" and "BOOST_RESULT" reach
        // separate handlers.
        BroadcastHelper.registerBroadcast(
            hashMapOf(mHandleBoost to "BOOST"),
            hashMapOf(mHandleBoostResult to "BOOST_RESULT")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Both receivers are removed together, mirroring the single registration in onResume.
        BroadcastHelper.unregisterBroadcast(mHandleBoost, mHandleBoostResult)
    }

}
