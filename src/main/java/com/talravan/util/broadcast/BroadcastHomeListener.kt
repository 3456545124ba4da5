/*
 * Connects two broadcast receivers to the home fragment's lifecycle. The receivers are rebuilt in
 * onStart, handed to BroadcastHelper with their action names in onResume, and handed back for
 * unregistration in onPause. The lifecycle always runs onStart before onResume, so the lateinit
 * fields are set before they are registered. One receiver may initialize the hidden search bar
 * when modules update, and the other marks the fragment's local product list as needing an update.
 */
package com.talravan.util.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talravan.data.config.application.ApplicationCache
import com.talravan.helper.BroadcastHelper
import com.talravan.ui.home.HomeFragment

class BroadcastHomeListener(val fragment: HomeFragment) : DefaultLifecycleObserver {
    /**
     * Assigned in onStart. Reading it earlier throws UninitializedPropertyAccessException, which
     * the onStart, onResume, onPause order avoids.
     */
    private lateinit var mHandleModulesUpdate: BroadcastReceiver
    private lateinit var mHandleUpdateLocalProductList: BroadcastReceiver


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

        mHandleModulesUpdate = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Acts only when the module loop is enabled and the search bar is INVISIBLE. A bar
                // that is already visible or GONE is left alone.
                if (ApplicationCache.isModuleLoopEnabled) {
                    if (fragment.bind.searchBar.visibility == View.INVISIBLE) {
                        fragment.bind.searchBar.init()
                        // The listener is attached only if init() made the bar VISIBLE, so a bar
                        // that stays hidden gets no listener.
                        if (fragment.bind.searchBar.visibility == View.VISIBLE) {
                            fragment.bind.searchBar.setListener(fragment)
                        }
                    }
                }
            }
        }

        mHandleUpdateLocalProductList = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only raises the flag; the fragment decides when to refresh the list.
                fragment.needUpdateLocalProductList = true
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Each map pairs one receiver with its action name. The receivers are registered only
        // between onResume and onPause.
        BroadcastHelper.registerBroadcast(
            hashMapOf(
                Pair(
                    mHandleModulesUpdate,
                    "MODULES_UPDATE"
                )
            ),
            hashMapOf(
                Pair(
                    mHandleUpdateLocalProductList,
                    "UPDATE_LOCAL_PRODUCT_LIST"
                )
            )

        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        BroadcastHelper.unregisterBroadcast(
            mHandleModulesUpdate,
            mHandleUpdateLocalProductList
        )
    }
}
