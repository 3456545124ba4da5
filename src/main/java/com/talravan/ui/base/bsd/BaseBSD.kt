package com.talravan.ui.base.bsd

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talravan.ui.base.BaseActivity
import com.talravan.ui.base.BaseBSDInterface
import com.talravan.ui.compose.theme.TalravanTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the app's bottom sheets. A sheet shows either a view binding (provideBinding) or
 * Compose content; the activity's BottomSheetDialogManager shows them one at a time, and the next
 * one comes when this one is dismissed.
 */
abstract class BaseBSD : BottomSheetDialogFragment(), BaseBSDInterface {

    /**
     * Told when the sheet is dismissed, whatever closed it.
     */
    interface BSDBaseListener {
        fun onDismissListener()
    }

    companion object {
        enum class BSDType {
            ASTRO,
            BOOST_ACTIVATED,
            BOOST_RESULT,
            CHOICES,
            FORGOTTEN_PASSWORD,
            MAGIC_MODE,
            MAGIC_MODE_PROFILE,
            MAGIC_MODE_STATUS,
            MATCHING_SURVEY,
            PICTURES_EDIT_RULES,
            PICTURE_SELECTION,
            PROFILE_EDIT,
            REWARD,
            SEARCH_SETTINGS_PROFILE_CRITERIA,
            SHOP,
            SHOP_REASONS,
            USER_RATING,
            VOUCHER_CODE,
        }
    }

    /**
     * Identifies the sheet in the activity's queue; also its fragment tag.
     */
    abstract val bsdType: BSDType

    open val baseListener: BSDBaseListener? = null

    /**
     * Compose content, used when provideBinding gives no view.
     */
    open val content: (@Composable () -> Unit)? = null

    /**
     * True for sheets with a text field: the sheet is padded by the keyboard height so the field
     * stays visible.
     */
    open val liftsAboveKeyboard: Boolean = false

    val behavior: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    private var energyJob: Job? = null

    open fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? = null

    /**
     * State the sheet opens in; expanded unless a sheet asks otherwise.
     */
    open fun desiredBehaviorState(): Int = BottomSheetBehavior.STATE_EXPANDED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        provideBinding(inflater, container)?.let { return it.root }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TalravanTheme {
                    content?.invoke()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is drawn behind the system bars, so its content is padded above the navigation
        // bar (and above the keyboard when the sheet asks for it).
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val types = if (liftsAboveKeyboard) {
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            } else {
                WindowInsetsCompat.Type.systemBars()
            }
            v.updatePadding(bottom = windowInsets.getInsets(types).bottom)
            windowInsets
        }
        initUi()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        behavior?.state = desiredBehaviorState()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        energyJob?.cancel()
        baseListener?.onDismissListener()
        (activity as? BaseActivity)?.bsdManager?.removeFirstBSDOnQueueAndShowNextOne()
    }

    /**
     * Dismisses the sheet after delayForDismiss milliseconds, unless its view is gone first.
     */
    fun setEnergyJob(delayForDismiss: Int): Job = setEnergyJob(viewLifecycleOwner, delayForDismiss)

    /**
     * Dismisses the sheet after delay milliseconds, counted from now, unless the lifecycle of
     * lifecycleOwner ends first or the returned job is cancelled.
     */
    fun setEnergyJob(lifecycleOwner: LifecycleOwner, delay: Int): Job {
        energyJob?.cancel()
        return lifecycleOwner.lifecycleScope.launch {
            DismissAfterDelay(delay, this@BaseBSD)()
        }.also { energyJob = it }
    }
}

fun BaseBSD.show(activity: BaseActivity) {
    // Does nothing when the activity has no bsdManager, so the sheet is never shown.
    activity.bsdManager?.showOrAddToQueue(this)
}
