/*
 * Bottom sheet dialog base that adapts its layout to window insets each time it is attached to a
 * window. When UIUtils reports edge-to-edge enabled, an insets listener on the decor view gives
 * the view with id layout a bottom padding equal to the system bar insets, plus the keyboard on
 * LaunchActivity. Otherwise only LaunchActivity gets resize soft input mode.
 */
package com.zenneto.ui.base.bsd

import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.CONSUMED
import androidx.core.view.WindowInsetsCompat.Type
import com.adopteunmec.androidbr.R
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseActivity
import com.zenneto.util.ui.UIUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

open class TalravanBSD(open val activity: BaseActivity) : BottomSheetDialog(activity, R.style.EdgeToEdgeBSD) {

    var rootConstraintLayout: ConstraintLayout? = null

    /**
     * Calls setEdgeToEdge after super on every attach, so the insets listener or soft input mode
     * is set up again each time the dialog is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setEdgeToEdge()
    }

    fun setEdgeToEdge() {
        if (UIUtils.isEdgeToEdgeEnable()) {
            window?.decorView?.let { view ->

                ViewCompat.setOnApplyWindowInsetsListener(view) { viewContainer, windowInsets ->
                    // The keyboard is only taken into account on the launch screen
                    val insets = if (activity is LaunchActivity){
                        // Adding ime to systemBars makes insets.bottom grow to the keyboard height
                        // while it is open, so the padding lifts the content above the keyboard.
                        windowInsets.getInsets(
                            Type.systemBars() or Type.ime()
                        )
                    }else{
                        windowInsets.getInsets(
                            Type.systemBars()
                        )
                    }

                    try {
                        // Only the bottom padding changes and the other three sides are kept. A
                        // missing layout is skipped, and any exception is logged to Crashlytics
                        // instead of being thrown.
                        findViewById<ConstraintLayout>(R.id.layout)?.let { contraintLayout ->
                            contraintLayout.setPadding(
                                contraintLayout.paddingLeft,
                                contraintLayout.paddingTop,
                                contraintLayout.paddingRight,
                                insets.bottom,
                            )
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlyticsHelper.logError("TalravanBSD/setEdgeToEdge childView", e)
                    }

                    // Returning CONSUMED stops the insets from being dispatched further to child
                    // views.
                    CONSUMED
                }
            }
        } else {
            // Without edge-to-edge no listener is installed, and only LaunchActivity gets resize
            // mode.
            if (activity is LaunchActivity){
                window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
            }

        }
    }

}
