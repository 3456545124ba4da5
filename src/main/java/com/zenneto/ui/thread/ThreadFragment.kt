/*
 * Shows the conversation thread with one user: a Compose ThreadScreen draws the messages, and the
 * fragment handles the toolbar, dialogs, permissions and navigation around it. The user id comes
 * from the "ID" bundle entry or from saved state, and every fetch goes through
 * threadScreenViewModel.threadDataViewModel.getThread with that id and an action tag. Results come
 * back on resultState: each successful action either rebuilds the toolbar menu or triggers a
 * follow-up such as the post-message steps or a block or report confirmation. One-shot events from
 * the screen arrive on events and are routed by handleAction.
 */
package com.zenneto.ui.thread

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.thread.Thread
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.user.User
import com.zenneto.data.user.UserDao
import com.zenneto.databinding.ThreadFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.helper.BroadcastHelper
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.error.ErrorHelper
import com.zenneto.helper.picture.coil.loadWithCoil
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.helper.report.ReportHelper
import com.zenneto.helper.thread.UserRatingHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.dialog.CancelableDialog
import com.zenneto.ui.base.dialog.MultipleChoiceDialog
import com.zenneto.ui.base.dialog.OkDialog
import com.zenneto.ui.compose.theme.AppTheme
import com.zenneto.ui.thread.message.composable.ThreadScreen
import com.zenneto.util.broadcast.BroadcastAccountSubStateListener
import com.zenneto.util.event.Events
import com.zenneto.util.ui.UIUtils

class ThreadFragment: BaseFragment(), ErrorHelper.OnErrorActionListener {

	companion object{
		/**
		 * Copies the "ID" string straight into mIdUser rather than into fragment arguments, so
		 * after recreation the id is only kept through the "SAVEINSTANCE_ID" entry; a null bundle
		 * leaves it null and idUser reads -1.
		 */
		fun newInstance(bundle: Bundle?): ThreadFragment {
			val threadFragment = ThreadFragment()
			bundle?.also { threadFragment.mIdUser = bundle.getString("ID") }
			return threadFragment
		}
	}

	lateinit var bind: ThreadFragmentBinding
	val threadScreenViewModel: ThreadScreenViewModel by viewModels()
	private var mIdUser: String? = null
	/**
	 * Stays false until the first onResume, which only flips it.
	 */
	private var shouldExecuteOnResume = false
	private lateinit var mActivity: LoggedActivity

	override var fragmentTag: String = "Thread"

	/**
	 * Parses the stored string on each read and returns -1 when none is set; init and
	 * getMessagesAfterUpdate treat -1 as no thread. A non-numeric string makes toLong throw
	 * NumberFormatException.
	 */
	val idUser: Long get(){
		mIdUser?.let{ return it.toLong() }
		return -1
	}
	
	/**
	 * Queries UserDao on every read, so initLayout performs two lookups, and the result is null
	 * when the user is not stored locally.
	 */
	val getThreadUser: User? get() = UserDao.get(idUser)

	override fun setLayoutConfiguration() {
		val isTablet = UIUtils.isTabletLandscape()
		setLayoutConfiguration(null, true, isTablet)
	}

	override fun initOnClickListeners() {
		bind.toolbarContainer.setOnClickListener {
			threadScreenViewModel.onUserPicture()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		bind = ThreadFragmentBinding.inflate(inflater, container, false)
		return bind.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// mActivity and the restored id are set before super.onViewCreated, so setup run from the
		// base call already sees them; the saved id replaces the one from newInstance.
		mActivity = activity as LoggedActivity
		lifecycle.addObserver(BroadcastAccountSubStateListener(this))
		savedInstanceState?.also { mIdUser = it.getString("SAVEINSTANCE_ID") }
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onSaveInstanceState(savedInstanceState: Bundle) {
		super.onSaveInstanceState(savedInstanceState)
		// Must use the same key that onViewCreated reads back.
		savedInstanceState.putString("SAVEINSTANCE_ID", mIdUser)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Hiding stops the periodic thread refresh and closes any playing audio; showing the
		// fragment again restarts only the refresh.
		if(hidden){
			threadScreenViewModel.stopUpdateThreadAutomation()
			threadScreenViewModel.closeAudioOnViewLeft()
		}else
			threadScreenViewModel.startUpdateThreadAutomation()
	}

	override fun onResume() {
		super.onResume()
		// Refresh on every resume except the first one
		if(shouldExecuteOnResume)
			// Passing false selects the GET_THREAD action, and the fetch is always forced.
			getMessagesAfterUpdate(false)
		else
			shouldExecuteOnResume = true
	}

	override fun setToolbar() {
		super.setToolbar()
		bind.toolbar.title = null
		val isTabletLandscape = UIUtils.isTabletLandscape()
		// Tablet landscape with the second bloc shown: no back navigation
		if(isTabletLandscape && mActivity.bind.contentSecondBloc.visibility != View.GONE) {
			// The menu is still rebuilt here, only the back arrow is skipped.
			updateMenu()
			return
		}
		bind.toolbar.setNavigationIcon(ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar))
		bind.toolbar.setNavigationOnClickListener { mActivity.onBackPressedDispatcher.onBackPressed() }
		updateMenu()
	}

	override fun initObservers() {
		super.initObservers()
		// Observers are tied to the view lifecycle, not the activity lifecycle, so they stay
		// active while the fragment is hidden.
		threadScreenViewModel.resultState.observe(viewLifecycleOwner){ state ->
			handleResult(state)
		}
		// Only a non-null contentIfNotHandled is dispatched, so an event that yields null is
		// ignored.
		threadScreenViewModel.events.observe(viewLifecycleOwner){ event ->
			event.contentIfNotHandled?.let{ handleAction(it) }
		}
	}

	override fun initUi(fromViewCreated: Boolean) {
		super.initUi(fromViewCreated)
		// Decides whether getThread must bypass cached data. Example: a first creation gives true;
		// a thread whose status equals the NEW filter gives true; without a known subscription it
		// requests the subscription info and returns true only if hasSubscription already reads
		// true right after that call; otherwise false.
		val forceRefresh = when {
			fromViewCreated -> true
			threadScreenViewModel.data?.status == Thread.Companion.ThreadListFilter.NEW.filter -> true
			threadScreenViewModel.threadDataViewModel.hasSubscription.value != true -> {
				threadScreenViewModel.threadDataViewModel.getSubscriptionInfo()
				threadScreenViewModel.threadDataViewModel.hasSubscription.value == true
			}
			else -> false
		}
		init(fromViewCreated, forceRefresh)

		// The composition is set up once per view and disposed with the view tree lifecycle;
		// errors raised by the screen go to onError.
		if(!bind.threadCompose.hasComposition){
			bind.threadCompose.setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			bind.threadCompose.setContent {
				AppTheme {
					ThreadScreen(threadScreenViewModel){ threadErrorType ->
						onError(threadErrorType)
					}
				}
			}
		}
	}

	/**
	 * Only SUCCESS states are handled. Fetch and update actions just rebuild the menu; the !!
	 * below cannot throw because that branch matched a non-null value.
	 */
	private fun handleResult(state: ResultState) {
		when (state.status) {
			ResultState.Status.SUCCESS -> {
				when (state.action) {
					ResultState.Action.GET_THREAD_ON_INIT,
					ResultState.Action.GET_THREAD,
					ResultState.Action.GET_THREAD_FROM_RECEIVED_MESSAGE -> {
						updateMenu()
					}
					ResultState.Action.UPDATE_THREAD,
					ResultState.Action.UPDATE_THREAD_VIEW,
					ResultState.Action.UPDATE_THREAD_READ -> {
						updateMenu()
					}
					ResultState.Action.POST_THREAD_MESSAGE,
					ResultState.Action.POST_THREAD_AUDIO -> {
						onPostThread()
					}
					ResultState.Action.BLOCK_USER,
					ResultState.Action.REPORT_USER -> {
						onReportOrBlockUser(state.action!!)
					}
					else -> {}
				}
			}
			else -> {}
		}
	}

	private fun handleAction(action: Events) {
		when(action) {
			is Events.ClickOnAskPermission -> {
				when (action.permissionRequestCode) {
					PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE -> {
						PermissionHelper.requestPermissionWithExplanation(
							mActivity = mActivity,
							permissionsRequired = arrayOf(Manifest.permission.RECORD_AUDIO),
							permissionRequestCode = PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE
						)
					}
					// Notifications are not requested at runtime here; the system notification
					// settings for this package open in a new task instead.
					PermissionHelper.PermissionRequestCode.POST_NOTIFICATIONS -> {
						Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also {
								it.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.packageName)
								startActivity(it)
							}
					}
					else -> {}
				}
			}
			is Events.ClickOnPlayThreadMessageAudio -> {
				threadScreenViewModel.startAudioPlayer(
					filePath = action.filePath,
					onThreadMessageAudioStarted = action.onThreadMessageAudioStarted,
					onProgress = action.onProgress,
					onFinished = action.onFinished
				)
			}
			is Events.ClickOnResumeThreadMessageAudio -> {
				threadScreenViewModel.resumeAudioPlayer(
					onProgress = action.onProgress,
					onFinished = action.onFinished
				)
			}
			is Events.ClickOnPauseThreadMessageAudio -> {
				threadScreenViewModel.pauseAudioPlayer()
			}
			is Events.ClickOnStopThreadMessageAudio -> {
				threadScreenViewModel.stopAudioPlayer()
			}
			is Events.ClickOnFailedThreadMessage -> {
				showDialogOnFailedMessage(action.threadMessage)
			}
			is Events.ClickOnUser -> {
				mActivity.toProfileOther(fragmentUser = action.user, fragmentSourceTag = "messages")
			}
			is Events.ClickOnBlockUser -> {
				// Blocking waits for the user to accept the dialog; the BLOCK_USER success then
				// comes back through handleResult and shows the confirmation.
				CancelableDialog(
					mActivity,
					object : CancelableDialog.OnActionListener {
						override fun onAccepted() {
							threadScreenViewModel.threadDataViewModel.blockUser(action.user)
						}
					},
					action.user.userBlockWarning
				)
			}
			is Events.ClickOnReportUser -> {
				// The helper lets the user pick a reason, and only its id is passed to the view
				// model.
				ReportHelper.reportUser(mActivity, action.user){ idReason ->
					threadScreenViewModel.threadDataViewModel.reportUser(idReason)
				}
			}
			else -> {}
		}
	}

	/**
	 * Runs after a text or audio message is posted: the menu is rebuilt, the rating sheet opens as
	 * a popup when the view model asks for it, and boy accounts also get the "APP_REVIEW"
	 * broadcast.
	 */
	fun onPostThread() {
		updateMenu()
		if(threadScreenViewModel.threadDataViewModel.needShowRatingBloc())
			showRatingBSD(true)
		if(PreferencesAccountHelper.isAccountBoy())
			BroadcastHelper.throwBroadcast("APP_REVIEW")
	}

	private fun updateMenu() {
		val thread = threadScreenViewModel.data
		// Si 'special' on supprime le menu
		if(thread?.isSpecial == true || thread?.user == null || bind.toolbar.menu == null){
			bind.toolbar.menu.clear()
			return
		}

		// Returns true for every item id, so each menu click counts as consumed, even one with no
		// matching branch.
		val onClickListener = Toolbar.OnMenuItemClickListener{
			when(it.itemId){
				R.id.menu_fake 			-> threadScreenViewModel.onReportUser()
				R.id.menu_block 		-> threadScreenViewModel.onBlockUser()
				R.id.menu_user_rating 	-> showRatingBSD()
			}

			true
		}
		// On nettoie les items avant de réinflater
		bind.toolbar.menu.clear()
		bind.toolbar.inflateMenu(R.menu.menu_thread)
		bind.toolbar.setOnMenuItemClickListener(onClickListener)

		val menu = bind.toolbar.menu
		val menuFake = menu?.findItem(R.id.menu_fake)
		val menuBlock = menu?.findItem(R.id.menu_block)
		val menuRating = menu?.findItem(R.id.menu_user_rating)

		val user = thread?.user?.summary
		// A faked user hides the report entry and a blocked user hides the block entry; a blocked
		// user then clears the whole menu, the rating entry included.
		menuFake?.isVisible = !(user?.isFaked ?: false)
		menuBlock?.isVisible = !(user?.isBlocked ?: false)
		user?.let{ if(user.isBlocked) bind.toolbar.menu.clear() }
		menuRating?.isVisible = threadScreenViewModel.threadDataViewModel.isRatingDistantUserButtonVisible
	}

	private fun init(fromViewCreated: Boolean, forceRefresh: Boolean) {
		// The action tells handleResult whether this fetch came from view creation
		// (GET_THREAD_ON_INIT) or from a later call (GET_THREAD).
		threadScreenViewModel.threadDataViewModel.getThread(
			idUser = idUser,
			forceRefresh = forceRefresh,
			action = if(fromViewCreated) ResultState.Action.GET_THREAD_ON_INIT else ResultState.Action.GET_THREAD
		)

		// The header is filled only when an id is known.
		if(idUser != -1L)
			initLayout()
	}

	fun initLayout(){
		// Both values come from the local UserDao, so they are null when the user is not stored
		// locally.
		bind.threadPseudo.text = getThreadUser?.summary?.pseudo
		bind.threadPicture.loadWithCoil(getThreadUser?.coverSmall)
	}

	fun getMessagesAfterUpdate(isMessageReceived: Boolean) {
		// Always forces a refresh; isMessageReceived only changes the action tag, and both tags
		// lead to updateMenu.
		if(idUser == -1L) return
		threadScreenViewModel.threadDataViewModel.getThread(
			idUser = idUser,
			forceRefresh = true,
			action = if(isMessageReceived) ResultState.Action.GET_THREAD_FROM_RECEIVED_MESSAGE
						else ResultState.Action.GET_THREAD
		)
	}

	fun showRatingBSD(popup: Boolean = false) {
		// The id is null while no thread with a user is loaded, and it is passed on as is.
		val id = threadScreenViewModel.data?.user?.id
		UserRatingHelper.showRatingBloc(mActivity, id, popup)
	}

	/*******************************************************************************************
	 ************************************ MANAGE API CALLBACK **********************************
	 *******************************************************************************************/
	fun onReportOrBlockUser(action: ResultState.Action) {
		// Title and message are non-null only for BLOCK_USER and REPORT_USER, so the dialog opens
		// only for those two actions.
		val title = when(action){
			ResultState.Action.BLOCK_USER -> AumApp.getString(R.string.block_confirmation_title)
			ResultState.Action.REPORT_USER -> AumApp.getString(R.string.report_confirmation_title)
			else -> null
		}
		val message = when(action){
			ResultState.Action.BLOCK_USER -> {
				// The block text is formatted with the pseudo from UserDao, which may be null.
				val currentPseudo = getThreadUser?.summary?.pseudo
				AumApp.getString(R.string.block_confirmation_text, currentPseudo)
			}
			ResultState.Action.REPORT_USER -> AumApp.getString(R.string.report_confirmation_text)
			else -> null
		}

		 title?.let{ message?.let {
			OkDialog(mActivity,
				title,
				message)
		 }}
	}

	fun showDialogOnFailedMessage(message: ThreadMessage) {
		val resend_message = AumApp.getString(R.string.send_retry)
		val delete_message_error = AumApp.getString(R.string.delete)
		val listener = object : MultipleChoiceDialog.OnActionListener {
			// The first button resends the failed message and the second deletes it as a draft of
			// this thread.
			override fun onFirstButtonClick() {
				threadScreenViewModel.threadDataViewModel.resendFailedMessage(message)
			}
			override fun onSecondButtonClick() {
				threadScreenViewModel.threadDataViewModel.deleteDraft(idUser, message)
			}
			override fun onDismiss() {
				// None
			}
		}
		MultipleChoiceDialog(mActivity, R.string.thread_retry_title, resend_message, delete_message_error, false, listener)
	}

	override fun onError(errorType: ErrorHelper.ErrorType) {
		when(errorType){
			// A retry runs a forced fetch tagged GET_THREAD; a payment error opens the shop with
			// the FORCE_SHOP source.
			ErrorHelper.ErrorType.ERROR_TYPE_RETRY -> {
				// On relance
				init(false, true)
			}
			ErrorHelper.ErrorType.ERROR_TYPE_RETRY_PAYMENT -> mActivity.toShop(TrackerHelper.BuySourceValue.FORCE_SHOP)
			else -> {/* None */}
		}
	}

	// Reloads the thread after a subscription purchase from the contextual shop
	override fun refreshAfterSubPurchasedFromContextualShop() {
		// Fetches again as if the view had just been created, forced and tagged
		// GET_THREAD_ON_INIT, so the thread is reloaded with the new subscription.
		init(true, true)
	}
}
