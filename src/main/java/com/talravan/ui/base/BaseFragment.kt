/*
 * Base fragment that runs a fixed sequence of setup hooks, pads its root view for window insets,
 * and keeps the host activity's toolbar animation and bottom navigation in sync.
 * setLayoutConfiguration runs in onCreate, so the three layout fields are set before onViewCreated
 * reads them. On show, onHiddenChanged reattaches the layout listener, refreshes the toolbar and
 * calls initUi(false). On hide, it restores the bottom navigation, detaches the listener and
 * dismisses dialogs.
 */
package com.talravan.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talravan.helper.DebugFeature
import com.talravan.helper.animation.AnimationHelper
import com.talravan.helper.dev.DevSettingsHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
abstract class BaseFragment : Hilt_BaseFragment(), BaseFragmentInterface {

	abstract val fragmentTag: String
	var baseActivity: BaseActivity? = null
	/**
	 * Attached to layoutScreen while the fragment is shown and removed when it is hidden.
	 */
	lateinit var screenListener: ViewTreeObserver.OnGlobalLayoutListener
	var layoutScreen: View? = null
	var needToolbar = false
	var needBottomNavigation = false
	var edgeToEdgeRootViewId: Int? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setLayoutConfiguration()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Assigned before the hooks below so that launchActivity and loggedActivity resolve inside
		// them.
		baseActivity = activity as BaseActivity

		super.onViewCreated(view, savedInstanceState)

		initCallbacks()
		initOnClickListeners()
		initOtherListeners()
		// A failure while applying insets is logged to Crashlytics, and the rest of view setup
		// still runs.
		try {
			// Falls back to the fragment root when no id is set or the view is not found
			val viewToEdgeToEdge =
				edgeToEdgeRootViewId?.let { requireView().findViewById<View>(it) }
					?: requireView()
			setEdgeToEdge(viewToEdgeToEdge)
		} catch (exception: Exception) {
			FirebaseCrashlyticsHelper.logError(
				DebugFeature.UI,
				toString(),
				exception
			)
		}

		setToolbar()
		initObservers()

		// A fragment created hidden skips this call and gets initUi(false) from onHiddenChanged
		// when it is shown.
		if (!isHidden) initUi(true)
	}

	override fun onDestroyView() {
		dismissComposeDialogs()
		super.onDestroyView()
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) {
			addScreenEvent()
			setToolbar()
			initUi(false)
		} else {
			// A fragment that hid the bottom navigation shows it again when it is hidden.
			if (!needBottomNavigation) setActivityBottomNavigationVisibility(
				loggedActivity, true
			)
			deleteScreenEvent()
			dismissComposeDialogs()
		}
	}

	override fun initUi(fromViewCreated: Boolean) {
		super.initUi(fromViewCreated)
		// Subclasses of BaseSubFragment leave the bottom navigation as it is.
		if (!needBottomNavigation && this !is BaseSubFragment)
			setActivityBottomNavigationVisibility(loggedActivity, false)
	}

	fun setEdgeToEdge(view: View) {
		// ComposeView roots get no listener here, because edgeToEdgeComposeView pads its content
		// with Compose insets.
		if (view is ComposeView) return

		ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
			val insets = windowInsets.getInsets(
				WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
			)
			// Each side takes the larger of the system bar and IME insets; the bottom padding is
			// kept for now.
			v.setPadding(
				insets.left,
				insets.top,
				insets.right, v.paddingBottom
			)

			// The bottom inset is left to the bottom navigation when it is shown
			if (!needBottomNavigation) {
				// With a 48px navigation bar and a 900px keyboard open, the bottom padding becomes
				// 900.
				val bottomPadding = insets.bottom
				v.setPadding(
					v.paddingLeft,
					v.paddingTop,
					v.paddingRight, bottomPadding
				)
			}
			// The insets are returned unconsumed, so child views still receive them.
			windowInsets
		}
	}

	fun edgeToEdgeComposeView(
		drawBehindSystemBars: Boolean = false,
		content: @Composable () -> Unit
	): ComposeView {
		val composeView = ComposeView(requireContext()).apply {
			// The composition is disposed when the lifecycle owner of the view tree is destroyed.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			setContent {
				if (drawBehindSystemBars) {
					content()
				} else {
					// The bottom inset is left out when the bottom navigation is shown, as in
					// setEdgeToEdge.
					val safeDrawingPaddings = if (needBottomNavigation) {
						WindowInsetsSides.Horizontal + WindowInsetsSides.Top
					} else {
						WindowInsetsSides.Horizontal + WindowInsetsSides.Vertical
					}
					// propagateMinConstraints passes the Box's minimum size on to the content.
					Box(
						modifier = Modifier.windowInsetsPadding(
							WindowInsets.systemBars.union(
								WindowInsets.ime
							).only(safeDrawingPaddings)
						),
						propagateMinConstraints = true
					) {
						content()
					}
				}
			}
		}

		return composeView
	}

	override fun setToolbar() {
		super.setToolbar()
		updateToolbarAnimation(needToolbar)
	}

	/**
	 * Called from onCreate. Implementations set the layout fields, for example through the
	 * overload below.
	 */
	abstract fun setLayoutConfiguration()

	fun setLayoutConfiguration(
		edgeToEdgeRootViewId: Int? = null,
		needToolbar: Boolean,
		needBottomNavigation: Boolean
	) {
		this.edgeToEdgeRootViewId = edgeToEdgeRootViewId
		this.needToolbar = needToolbar
		this.needBottomNavigation = needBottomNavigation
	}

	fun updateToolbarAnimation(play: Boolean) {
		// Does nothing unless the host is a LoggedActivity. The launch is needed because
		// needToolbarAnimation suspends.
		loggedActivity?.let { activity ->
			activity.lifecycleScope.launch {
				AnimationHelper.updateToolbarAnimation(
					if (play) {
						// play=false passes null. Otherwise STAR is chosen when an animation is
						// needed, and IDLE when it is not.
						if (needToolbarAnimation(activity)) AnimationHelper.ToolbarAnimationState.STAR
						else AnimationHelper.ToolbarAnimationState.IDLE
					} else null, activity.bind.toolbarAnimation.animation
				)
			}
		}
	}

	fun addScreenEvent() {
		// The isInitialized check keeps a subclass that never assigns screenListener from
		// throwing.
		if (::screenListener.isInitialized && layoutScreen != null) {
			layoutScreen?.viewTreeObserver?.addOnGlobalLayoutListener(
				screenListener
			)
		}
	}

	fun deleteScreenEvent() {
		if (::screenListener.isInitialized && layoutScreen != null) {
			layoutScreen?.viewTreeObserver?.removeOnGlobalLayoutListener(
				screenListener
			)
		}
	}

	/**
	 * These are null when the host is not that activity type.
	 */
	val launchActivity get() = baseActivity as? LaunchActivity
	val loggedActivity get() = baseActivity as? LoggedActivity

	fun setActivityBottomNavigationVisibility(
		activity: LoggedActivity?, visibility: Boolean
	) {
		// A request to show always goes through, but a request to hide goes through only while
		// this fragment is not hidden.
		if (visibility || !isHidden) {
			activity?.setBottomNavigationVisibility(visibility)
		}
	}

	// Animated when a boost or a magic reward is active, or when forced in dev settings
	suspend fun needToolbarAnimation(activity: LoggedActivity): Boolean =
		activity.loggedViewModel.getBoost()?.isInActivity == true ||
				activity.loggedViewModel.getMagicReward()?.isActivated == true ||
				DevSettingsHelper.isToolbarAnimated()
}
