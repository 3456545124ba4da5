/*
 * Base fragment that runs a fixed setup sequence once its view is created, and re-applies toolbar,
 * UI and bottom-navigation state on the host activity whenever it is shown or hidden. Subclasses
 * declare their layout needs by implementing setLayoutConfiguration(), which onViewCreated calls
 * before anything reads those flags. The flags then decide which view receives window insets,
 * whether the toolbar animation plays, and whether the LoggedActivity's bottom navigation is
 * hidden while this fragment is visible.
 */
package com.zenneto.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zenneto.data.boost.BoostDao
import com.zenneto.helper.MagicModeHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.launch.LaunchFragment
import com.zenneto.ui.registration.RegistrationBirthdateFragment
import com.zenneto.ui.registration.RegistrationEmailPasswordFragment
import com.zenneto.ui.registration.RegistrationGenderFragment
import com.zenneto.ui.registration.RegistrationGeolocationFragment
import com.zenneto.ui.registration.RegistrationPicturesFragment
import com.zenneto.ui.registration.RegistrationPseudoFragment
import com.zenneto.util.ui.UIUtils

abstract class BaseFragment : Hilt_BaseFragment(), BaseFragmentInterface {
  
  /**
   * Set in onViewCreated with an unchecked cast, which throws if the host activity is not a
   * BaseActivity.
   */
  var mActivity: BaseActivity? = null
  /**
   * Id of the view that receives window insets; null means the fragment's root view.
   */
  private var edgeToEdgeRootViewId: Int? = null
  private var needToolbar = false
  private var needBottomNavigation = false
  
  protected var layoutScreen: View? = null
  private var screenListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  
  /**
   * Implementations call the overload below; onViewCreated calls this before it sets up insets,
   * the toolbar or the UI.
   */
  abstract fun setLayoutConfiguration()
  
  fun setLayoutConfiguration(
    edgeToEdgeRootViewId: Int? = null,
    needToolbar: Boolean,
    needBottomNavigation: Boolean,
  ) {
    this.edgeToEdgeRootViewId = edgeToEdgeRootViewId
    this.needToolbar = needToolbar
    this.needBottomNavigation = needBottomNavigation
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    mActivity = activity as BaseActivity
    
    super.onViewCreated(view, savedInstanceState)
    
    // Must run before setEdgeToEdge, setToolbar and initUi, which all read the configured flags.
    setLayoutConfiguration()
    
    initCallbacks()
    initOnClickListeners()
    initOtherListeners()
    
    // Errors while installing the insets listener are logged, so view creation still finishes.
    try {
      setEdgeToEdge(edgeToEdgeRootViewId?.let { requireView().findViewById<View>(it) } ?: requireView())
    } catch (e: Exception) {
      FirebaseCrashlyticsHelper.logError("BaseFragment/onViewCreated edgeToEdge", e)
    }
    
    setToolbar()
    initObservers()
    
    // A fragment created hidden skips initUi here; onHiddenChanged(false) calls it later with
    // false.
    if (!isHidden) {
      initUi(true)
    }
  }
  
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    
    if (!hidden) {
      addScreenEvent()
      
      setToolbar()
      initUi(false)
    }
    else {
      // A fragment that hid the bottom navigation while visible shows it again when it is hidden.
      if (!needBottomNavigation) setActivityBottomNavigationVisibility(getLoggedActivity(), true)
      
      deleteScreenEvent()
    }
  }
  
  override fun initUi(fromViewCreated: Boolean) {
    super.initUi(fromViewCreated)
    // BaseSubFragment instances never hide the bottom navigation from here.
    if (!needBottomNavigation && this !is BaseSubFragment)
      setActivityBottomNavigationVisibility(getLoggedActivity(), false)
  }
  
  override fun setToolbar() {
    super.setToolbar()
    
    updateToolbarAnimation(needToolbar)
  }
  
  fun setEdgeToEdge(view: View) {
    if (UIUtils.isEdgeToEdgeEnable) {
      // The seven listed launch and registration fragments use tappable-element insets in place of
      // IME insets, so the keyboard height is not part of their bottom inset.
      ViewCompat.setOnApplyWindowInsetsListener(view) { viewContainer: View, windowInsets: WindowInsetsCompat ->
        val insets = windowInsets.getInsets(
          if ((this !is LaunchFragment) &&
            (this !is RegistrationGenderFragment) &&
            (this !is RegistrationBirthdateFragment) &&
            (this !is RegistrationPseudoFragment) &&
            (this !is RegistrationPicturesFragment) &&
            (this !is RegistrationGeolocationFragment) &&
            (this !is RegistrationEmailPasswordFragment)
          )
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
          else
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.tappableElement())
        
        // Left, top and right padding always follow the insets. Bottom padding stays as it is when
        // bottom navigation is shown; otherwise it takes the inset bottom, e.g. a 48px navigation
        // bar gives 48px of bottom padding.
        viewContainer.setPadding(insets.left, insets.top, insets.right, viewContainer.paddingBottom)
        if (!needBottomNavigation) viewContainer.setPadding(viewContainer.paddingLeft,
          viewContainer.paddingTop,
          viewContainer.paddingRight,
          insets.bottom)
        
        // Consumed insets are not passed on to child views.
        return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
      }
    }
  }
  
  
  fun addScreenEvent() {
    screenListener?.let { layoutScreen?.viewTreeObserver?.addOnGlobalLayoutListener(it) }
  }
  
  fun deleteScreenEvent() {
    screenListener?.let { layoutScreen?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
  }
  
  /**
   * play=false passes a null state; otherwise STAR is chosen when needToolbarAnimation() is true,
   * else IDLE. Nothing happens unless the host is a LoggedActivity with that animation view.
   */
  fun updateToolbarAnimation(play: Boolean) {
    val loggedActivity = getLoggedActivity()
    val state = when {
      !play         -> null
      needToolbarAnimation() -> AnimationHelper.ToolbarAnimationState.STAR
      else          -> AnimationHelper.ToolbarAnimationState.IDLE
    }
    loggedActivity?.bind?.toolbarAnimation?.animation?.let { AnimationHelper.updateToolbarAnimation(state, it) }
  }
  
  /**
   * Both return null when mActivity is not set yet or is another activity type.
   */
  fun getLaunchActivity(): LaunchActivity? = if (mActivity is LaunchActivity) mActivity as LaunchActivity else null
  fun getLoggedActivity(): LoggedActivity? = if (mActivity is LoggedActivity) mActivity as LoggedActivity else null
  
  /**
   * A null activity does nothing.
   */
  fun setActivityBottomNavigationVisibility(activity: LoggedActivity?, visibility: Boolean) {
    //true -> normal call
    //false -> return to normal call from another fragment if bottomNavigation should be displayed
    if (visibility || !isHidden) activity?.setBottomNavigationVisibility(visibility)
  }
  
  /**
   * True if any one of the three sources is on; a missing boost counts as off.
   */
  fun needToolbarAnimation(): Boolean {
    val boost = BoostDao.get()
    return boost?.isInActivity == true
      || MagicModeHelper.isActivated
      || DevSettingsHelper.isToolbarAnimated
  }
}
