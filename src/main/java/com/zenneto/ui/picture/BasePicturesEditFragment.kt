/*
 * Base fragment for the picture-editing screens: it turns the view model's result states and click
 * events into add, edit, cover, delete and smart-choice actions, and uploads local pictures one at
 * a time. Uploads run as a chain: sendPicturesByPath or sendCapturePicture fill mSendingPictures,
 * sendPicture takes the head, and processSendingPictures hands its bytes to the view model. Each
 * upload error, or the picture refresh after a finished upload, calls processRemainingPictures,
 * which sends the next picture until the queue is empty. isModifyingPicture blocks new add or edit
 * actions while a chain or a modification is running, and fromCameraCapture survives recreation
 * through the saved-state bundle.
 */
package com.zenneto.ui.picture

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.data.ResultState
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.helper.EditPicturesHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.picture.PictureHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.APIError
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseSubFragment
import com.zenneto.ui.onboarding.OnboardingPicturesEditFragment
import com.zenneto.ui.profile.edit.ProfileEditPicturesFragment
import com.zenneto.ui.registration.RegistrationPicturesFragment
import com.zenneto.util.event.Events
import java.io.File

open class BasePicturesEditFragment : BaseSubFragment() {
    companion object {
        /**
         * Bundle key that keeps fromCameraCapture across recreation of the fragment.
         */
        private const val SAVEINSTANCE_FROM_CAMERA = "SAVEINSTANCE_FROM_CAMERA"
    }

    lateinit var mActivity: TalravanActivity

    val pictureScreenViewModel: PictureScreenViewModel by viewModels()


    /**
     * Upload queue in send order; sendPicture removes the head before sending it, so a picture
     * that fails is never retried.
     */
    val mSendingPictures = ArrayList<Picture>()
    /**
     * Set when an upload starts or by the edit dialog's first callback; cleared by any
     * GET_PICTURES, DELETE_PICTURE or POST_PICTURE_COVER result and when the upload queue runs
     * empty.
     */
    var isModifyingPicture: Boolean = false

    /**
     * True while a camera capture is being uploaded; initUi then skips its picture fetch.
     */
    var fromCameraCapture = false


    /**
     * Equality goes by path only, so two instances built from the same file path compare equal.
     */
    class Picture(val path: String) {
        override fun equals(other: Any?): Boolean {
            // A null or different-class argument gives a null or other class here, so the result
            // is false.
            if (this::class.java != other?.javaClass) return false

            val that = other as Picture

            return path.equals(that.path)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the host activity is not a TalravanActivity.
        mActivity = (activity as TalravanActivity)

        // SaveInstance Data
        savedInstanceState?.let {
            // Restored before super.onViewCreated, so the flag is already set when the base setup
            // continues.
            fromCameraCapture = savedInstanceState.getBoolean(SAVEINSTANCE_FROM_CAMERA)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVEINSTANCE_FROM_CAMERA, fromCameraCapture)
    }

    override fun initObservers() {
        super.initObservers()

        // pictureScreenViewModel
        pictureScreenViewModel.resultState.observe(
            viewLifecycleOwner,
            { resultState ->
                if (canHandleApiAction(resultState!!)) {
                    // Only actions accepted by canHandleApiAction get here; a status outside these
                    // four is logged as a parsing problem. The !! above throws on a null state.
                    when (resultState.status) {
                        ResultState.Status.SUCCESS,
                        ResultState.Status.LOADING,
                        ResultState.Status.ERROR,
                        ResultState.Status.FAILURE,
                        -> handleApiAction(resultState)
                        else -> APIError.logWrongResponseParsing(resultState)
                    }
                }
            },
        )

        // Each event is consumed once, so a replay after the view is recreated does not repeat the
        // action.
        pictureScreenViewModel.events.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { this.handleAction(it) }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        getLaunchActivity()?.hideLogo(true)

        // Get pictures
        if (this !is RegistrationPicturesFragment && !fromCameraCapture) {
            pictureScreenViewModel.pictureDataViewModel.getPictures()
        }
    }

    // ======================================================================
    // API
    // ======================================================================
    internal open fun handleApiAction(resultState: ResultState) {
        when (resultState.action) {
            // A loaded config triggers the picture fetch outside registration; a config error
            // shows the message and leaves the screen, and the return skips the generic error
            // handling below.
            ResultState.Action.GET_PICTURE_CONFIG -> {
                if (resultState.status == ResultState.Status.SUCCESS && this !is RegistrationPicturesFragment) {
                    pictureScreenViewModel.pictureDataViewModel.getPictures()
                } else if (resultState.status.type == ResultState.StatusType.TYPE_ERROR) {
                    NotificationHelper.displayNotification(resultState.errorMessage)
                    mActivity.onBackPressedDispatcher.onBackPressed()
                    return
                }
            }
            ResultState.Action.GET_PICTURES,
            ResultState.Action.DELETE_PICTURE,
            ResultState.Action.POST_PICTURE_COVER,
            -> isModifyingPicture = false
            // On an upload error the failed picture is dropped and the chain moves on to the next
            // queued one.
            ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
            ResultState.Action.POST_UPLOAD_PICTURE,
            ResultState.Action.GET_UPLOAD_STATUS,
            -> if (resultState.status.type == ResultState.StatusType.TYPE_ERROR) {
                processRemainingPictures()
            }
            // This refresh only follows a successful upload status, so its result, of any status,
            // continues the queue.
            ResultState.Action.GET_PICTURES_FROM_UPLOAD -> {
                processRemainingPictures()
            }

            ResultState.Action.POST_SMARTCHOICE -> {
            }
            else -> {
                APIError.logWrongResponseParsing(resultState)
                isModifyingPicture = false
            }
        }

        // A successful upload status refreshes the pictures under GET_PICTURES_FROM_UPLOAD, whose
        // result comes back to the case above and continues the queue.
        if (resultState.status == ResultState.Status.SUCCESS && resultState.action == ResultState.Action.GET_UPLOAD_STATUS) {
            pictureScreenViewModel.pictureDataViewModel.getPictures(ResultState.Action.GET_PICTURES_FROM_UPLOAD)
            return
        }

        // A loading upload request adds a placeholder picture; errors outside registration show
        // the message and reload the list. GET_PICTURE_CONFIG errors returned earlier, so they are
        // not shown twice.
        if (resultState.status == ResultState.Status.LOADING && resultState.action == ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST) {
            pictureScreenViewModel.pictureDataViewModel.addLoadingPicture()
        } else if (resultState.status.type == ResultState.StatusType.TYPE_ERROR && this !is RegistrationPicturesFragment) {
            NotificationHelper.displayNotification(resultState.errorMessage)
            pictureScreenViewModel.pictureDataViewModel.getPictures()
        }
    }

    // ======================================================================
    // Actions from child views
    // ======================================================================
    private fun handleAction(event: Events) {
        // Falls back to an empty list when any step of the account data is null, so addPicture
        // then gets a count of 0.
        val pictureList = pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value?.user?.summary?.pictures?.toMutableList() ?: mutableListOf<UserPicture>()

        when (event) {
            is Events.ClickOnAddPicture -> {
                addPicture(pictureList.size)
            }
            is Events.ClickOnPictureToEdit -> {
                editPicture(event)
            }
            is Events.ClickOnSmartPhoto -> {
                pictureScreenViewModel.pictureDataViewModel.postSmartChoice(event.isActive)
            }
        }
    }

    // ======================================================================
    // Add Picture
    // ======================================================================
    internal fun addPicture(picturesCount: Int) {
        if (isModifyingPicture) {
            NotificationHelper.displayNotification(R.string.error_modification_picture)
            return
        }

        // The first callback opens the picture picker; the second opens the camera, which needs a
        // screen name, so any other subclass gets a generic error instead.
        EditPicturesHelper.addPictureDialog(mActivity, picturesCount, {
            PictureHelper.selectPicture(mActivity, this, picturesCount)
        }, {
            val fragmentName = when (this) {
                is RegistrationPicturesFragment -> {
                    "Reg_Pictures"
                }
                is OnboardingPicturesEditFragment -> {
                    "Onboarding"
                }
                is ProfileEditPicturesFragment -> {
                    "Pictures_Edit"
                }
                else -> null
            }

            if (fragmentName != null) {
                PictureHelper.goToCamera(mActivity, this, fragmentName)
            } else {
                NotificationHelper.displayNotification(R.string.error)
            }
        })
    }

    fun editPicture(clickOnPictureToEdit: Events.ClickOnPictureToEdit) {
        // The cover may be edited only while coverCanBeEdit holds.
        if (clickOnPictureToEdit.picture.cover && !coverCanBeEdit()) {
            NotificationHelper.displayNotification(R.string.last_picture_delete_error)
            return
        }

        if (isModifyingPicture) {
            NotificationHelper.displayNotification(R.string.error_modification_picture)
            return
        }

        // The first two callbacks set and clear the busy flag. The cover action is passed only for
        // a valid picture that is not already the cover; cover and delete do nothing when the
        // picture id is null.
        EditPicturesHelper.editPictureDialog(mActivity, {
            isModifyingPicture = true
        }, {
            isModifyingPicture = false
        }, if (!clickOnPictureToEdit.picture.cover && clickOnPictureToEdit.picture.valid) {
            { clickOnPictureToEdit.picture.id?.let { pictureScreenViewModel.pictureDataViewModel.postPictureCover(it) } }
        } else {
            null
        }, {
            clickOnPictureToEdit.picture.id?.let { pictureScreenViewModel.pictureDataViewModel.deletePicture(it) }
        })
    }

    // ======================================================================
    // SENDING PICTURES
    // ======================================================================
    fun sendPicture() {
        try {
            // An empty queue does nothing here; callers check for that or fill the queue first.
            mSendingPictures.firstOrNull()?.let {
                val pictureUri = Uri.fromFile(File(it.path))
                mSendingPictures.removeAt(0)
                pictureUri?.let { uri ->
                    processSendingPictures(uri)
                } ?: run {
                    handlePictureException(Exception(it.path))
                }
            }
        } catch (e: Exception) {
            handlePictureException(e)
        }
    }

    fun processSendingPictures(pictureUri: Uri) {
        // Marks the chain busy before the mime type or bytes are read, so add and edit stay
        // blocked while it runs.
        isModifyingPicture = true

        // When no mime type is found nothing is sent and the queue moves on to the next picture.
        PictureHelper.getMimeType(pictureUri)?.let {
            // Missing bytes skip the picture in the same way as a missing mime type.
            PictureHelper.getPictureByteArray(mActivity, pictureUri)?.let { pictureByteArray ->
                try {
                    pictureScreenViewModel.pictureDataViewModel.sendPicture(pictureByteArray, it)
                } catch (e: Exception) {
                    handlePictureException(e)
                }
            } ?: run {
                processRemainingPictures()
            }
        } ?: run {
            processRemainingPictures()
        }
    }

    /**
     * When pictures are skipped, sendPicture and processSendingPictures call back into this method
     * synchronously, so a run of unreadable pictures is drained in one call. An empty queue ends
     * the chain and clears both flags.
     */
    fun processRemainingPictures() {
        if (mSendingPictures.isNotEmpty()) {
            sendPicture()
        } else {
            isModifyingPicture = false
            if (fromCameraCapture) {
                fromCameraCapture = false
            }
        }
    }

    /**
     * True only when a valid cover exists and some other picture is valid and not the cover.
     * Example: a valid cover plus one valid picture gives true; a valid cover alone gives false.
     */
    fun coverCanBeEdit(): Boolean {
        val currentCover = pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value?.user?.cover
        val pictures = pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value?.user?.summary?.pictures

        val exceptCover = pictures?.find { !it.cover && it.valid }

        return currentCover != null && currentCover.valid && exceptCover != null
    }

    /**
     * Replaces any queued pictures with the new selection and starts the chain.
     */
    internal open fun sendPicturesByPath(filesPath: ArrayList<Picture>) {
        mSendingPictures.clear()
        mSendingPictures.addAll(filesPath)

        sendPicture()
    }

    internal open fun sendCapturePicture(capturedPictureUri: Uri?) {
        // A missing URI or path shows an error; otherwise the capture becomes the only queued
        // picture.
        if (capturedPictureUri?.path != null) {
            fromCameraCapture = true

            mSendingPictures.clear()
            mSendingPictures.add(Picture(capturedPictureUri.path!!))

            sendPicture()
        } else {
            NotificationHelper.displayNotification(R.string.error)
        }
    }

    // ======================================================================
    // API
    // ======================================================================
    private fun canHandleApiAction(resultState: ResultState): Boolean {
        // Results for other actions are ignored by this fragment's observer.
        return when (resultState.action) {
            ResultState.Action.GET_PICTURE_CONFIG,
            ResultState.Action.GET_PICTURES,
            ResultState.Action.DELETE_PICTURE,
            ResultState.Action.POST_PICTURE_COVER,
            ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
            ResultState.Action.POST_UPLOAD_PICTURE,
            ResultState.Action.GET_UPLOAD_STATUS,
            ResultState.Action.GET_PICTURES_FROM_UPLOAD,
            ResultState.Action.POST_SMARTCHOICE,
            -> true
            else -> false
        }
    }

    /**
     * Logs the error, shows a generic message and moves on, so one bad picture does not stop the
     * rest of the queue.
     */
    fun handlePictureException(e: Exception) {
        FirebaseCrashlyticsHelper.logError(this.toString(), e)
        NotificationHelper.displayNotification(R.string.error)
        processRemainingPictures()
    }
}
