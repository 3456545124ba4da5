/*
 * Drives the photo step of registration, which shares one RegistrationScreenViewModel between this
 * screen and its nested edit bloc. initUi asks for the registration and hides the views. A
 * successful GET_REGISTRATION result then requests the picture config. The config's loading state
 * toggles the loader and fades the views back in. Click events from the view model go through
 * handleAction to add, edit or advance. Picked or captured pictures are handed to the data view
 * model's addPictures. Advancing plays an exit animation and then, 200 ms later, asks
 * LaunchActivity to move on with this fragment's tag.
 */
package com.zenneto.ui.registration

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.ResultState
import com.zenneto.data.registration.PictureLocal
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.RegistrationPicturesFragmentBinding
import com.zenneto.helper.EditPicturesHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.registration.RegistrationAnimationHelper
import com.zenneto.helper.registration.RegistrationHelper
import com.zenneto.network.APIError
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.bsd.show
import com.zenneto.ui.picture.BasePicturesEditFragment
import com.zenneto.ui.picture.PictureEditRulesBSD
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegistrationPicturesFragment : BasePicturesEditFragment() {

    override var fragmentTag = "Reg_Pictures"

    lateinit var bind: RegistrationPicturesFragmentBinding
    /**
     * A view model scoped to this fragment, given to both the root binding and the nested edit
     * bloc so that both see the same state and events.
     */
    val registrationScreenViewModel: RegistrationScreenViewModel by viewModels()
    /**
     * Assigned at the start of onViewCreated, before super is called. Reading it before then
     * throws, because it is lateinit.
     */
    lateinit var mActivity: LaunchActivity

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(showToolbar = false, showBottomBar = false)
    }

    override fun initOnClickListeners() {
        bind.rules.setOnClickListener {
            val pictureEditRulesBSD = PictureEditRulesBSD()
            pictureEditRulesBSD.show(mActivity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = RegistrationPicturesFragmentBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh. The
        // included bloc's binding needs its own owner and view model, which is why it is set again
        // below.
        bind.lifecycleOwner = this
        bind.registrationScreenViewModel = registrationScreenViewModel

        bind.picturesLocalEditBloc.lifecycleOwner = this
        bind.picturesLocalEditBloc.registrationScreenViewModel = registrationScreenViewModel

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mActivity = activity as LaunchActivity
        super.onViewCreated(view, savedInstanceState)
        val registration = RegistrationDao.get()
        // Null when there is no stored registration, and then neither branch below counts
        // pictures.
        val pictures = registration?.pictures

        if (!isHidden) {
            // Skips this screen only when the helper allows it and at least one picture is already
            // stored. A null or empty list keeps the user here.
            if (RegistrationHelper.needToGoToNextStep(savedInstanceState) && pictures?.isNotEmpty() == true)
                mActivity.registrationNext(fragmentTag)
            // Dev setting: skip this step automatically
            else if (DevSettingsHelper.isFastRegistration())
                // The fast-registration path waits 300 ms on the main thread before advancing.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(300.toLong())
                    next()
                }
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Only the two actions accepted by canHandleApiAction get through. Any status other than
        // the four listed is logged as a parsing problem.
        registrationScreenViewModel.resultState.observe(viewLifecycleOwner) { resultState ->
            if (canHandleApiAction(resultState)) {
                when (resultState.status) {
                    ResultState.Status.SUCCESS,
                    ResultState.Status.LOADING,
                    ResultState.Status.ERROR,
                    ResultState.Status.FAILURE -> handleApiAction(resultState)
                    else -> APIError.logWrongResponseParsing(resultState)
                }
            }
        }
        // The event is consumed, so the last one is not handled again when the view is recreated;
        // ClickOnRegistrationNext is filtered by fragmentTag so only this step advances.
        registrationScreenViewModel.events.observe(viewLifecycleOwner) { it.getContentIfNotHandled()?.let { event -> handleAction(event) } }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Starts the request chain; its result comes back through resultState.
        registrationScreenViewModel.registrationDataViewModel.getRegistration()
        mActivity.hideLogo(true)
        if (fromViewCreated)
            // Duration 0 hides the views at once. setLoader(false) later brings them back to full
            // opacity over 200 ms.
            AnimationHelper.withAlphaAnimation(0F, 0, bind.picturesLocalEditBloc.root, bind.picturesList, bind.regPicturesNext, bind.rules)
    }

    override fun handleApiAction(resultState: ResultState) {
        super.handleApiAction(resultState)
        when (resultState.action) {
            // Asks for the picture config only after the registration has loaded.
            ResultState.Action.GET_REGISTRATION -> registrationScreenViewModel.registrationDataViewModel.pictureDataViewModel.getPictureConfig()
            ResultState.Action.GET_PICTURE_CONFIG -> {
                // Any finished status for the config request hides the loader.
                if (resultState.status == ResultState.Status.LOADING)
                    setLoader(true)
                else
                    setLoader(false)
            }
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnAddPicture -> addPicture(registrationScreenViewModel.data?.pictures?.size ?: 0)
            is Events.ClickOnPictureLocalToEdit -> editLocalPicture(event.picture)
            is Events.ClickOnRegistrationNext -> if (event.fragmentTag == fragmentTag) next()
            else -> {
            }
        }
    }

    fun editLocalPicture(picture: PictureLocal) {
        val registration = RegistrationDao.get()
        val pictures = registration?.pictures

        // A cover picture can only be removed while another picture remains. With one picture the
        // user sees an error, and with two or more the dialog offers removal only. Other pictures
        // can also be set as the cover.
        if (picture.isCover) {
            if ((pictures?.size ?: 0) > 1)
                EditPicturesHelper.editPictureDialog(mActivity, removePicture = { registrationScreenViewModel.registrationDataViewModel.removePicture(picture) })
            else
                NotificationHelper.displayNotification(R.string.last_picture_delete_error)
        } else
            EditPicturesHelper.editPictureDialog(mActivity, setAsCover = { registrationScreenViewModel.registrationDataViewModel.updateCover(picture) }, removePicture = { registrationScreenViewModel.registrationDataViewModel.removePicture(picture) })
    }

    private fun next() {
        // Only the edit bloc is animated out, and registrationNext waits 200 ms so the animation
        // can play first.
        val views = mutableListOf(bind.picturesLocalEditBloc.root)
        RegistrationAnimationHelper.next(*views.toTypedArray())
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            mActivity.registrationNext(fragmentTag)
        }
    }

    override fun sendPicturesByPath(pictures: ArrayList<BasePicturesEditFragment.Picture>) {
        registrationScreenViewModel.registrationDataViewModel.addPictures(mActivity, pictures)
    }

    override fun sendCapturePicture(pictureUri: Uri?) {
        // A Uri with no path, such as an opaque one, cannot be sent, so the user gets a generic
        // error instead.
        val path = pictureUri?.path
        if (path != null) {
            val pictures = arrayListOf(BasePicturesEditFragment.Picture(path))
            registrationScreenViewModel.registrationDataViewModel.addPictures(mActivity, pictures)
        } else
            NotificationHelper.displayNotification(R.string.error)
    }

    private fun setLoader(loader: Boolean) {
        // GONE rather than INVISIBLE, so the loader takes no space once hidden.
        bind.loader.visibility = if (loader) View.VISIBLE else View.GONE
        if (!loader)
            AnimationHelper.withAlphaAnimation(1F, 200, bind.picturesLocalEditBloc.root, bind.picturesList, bind.regPicturesNext, bind.rules)
    }

    /**
     * Limits resultState handling to the two requests this screen starts itself.
     */
    private fun canHandleApiAction(resultState: ResultState) = when (resultState.action) {
        ResultState.Action.GET_REGISTRATION, ResultState.Action.GET_PICTURE_CONFIG -> true
        else -> false
    }
}
