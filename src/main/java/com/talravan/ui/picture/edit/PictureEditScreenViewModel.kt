/*
 * Turns results from a picture-editing data view model into screen state and one-shot UI actions.
 * Results arrive through callbacks registered in init: updateUI handles config, picture, account
 * and smart-choice results, and updateUIFromUpload handles upload steps. State lives in the base
 * class's _state, and at most one pending action lives in _actions until the UI clears it with
 * onActionPlayed. In contexts that keep pictures local, picked pictures are handed back through
 * StorePicturesLocally and never uploaded. In other contexts they are queued in state with
 * isUploading set and sent one at a time, and the queue is followed by a refresh.
 */
package com.talravan.ui.picture.edit

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.talravan.App
import com.talravan.R
import com.talravan.data.Result
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action.DELETE_PICTURE
import com.talravan.data.ResultState.Action.GET_ACCOUNT_FOR_PICTURES
import com.talravan.data.ResultState.Action.GET_PICTURES
import com.talravan.data.ResultState.Action.GET_PICTURES_FROM_UPLOAD
import com.talravan.data.ResultState.Action.GET_PICTURE_CONFIG
import com.talravan.data.ResultState.Action.GET_UPLOAD_STATUS
import com.talravan.data.ResultState.Action.POST_PICTURE_COVER
import com.talravan.data.ResultState.Action.POST_SMARTCHOICE
import com.talravan.data.ResultState.Action.POST_UPLOAD_PICTURE
import com.talravan.data.ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST
import com.talravan.data.ResultState.StatusType.TYPE_ERROR
import com.talravan.data.ResultState.StatusType.TYPE_SUCCESS
import com.talravan.data.account.AccountDataViewModelFactory
import com.talravan.data.account.AccountEntity
import com.talravan.data.picture.edit.PictureEditDataViewModel
import com.talravan.data.picture.edit.PictureEditRepository
import com.talravan.data.upload.UploadRepository
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.picture.PictureHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.APIError
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.compose.UiState
import com.talravan.util.event.Event
import java.io.File
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Every picture list written to state goes through getUpdatedPicturesUI, which puts covers first
 * and appends placeholder slots sized from the picture config.
 */
@HiltViewModel
class PictureEditScreenViewModel @Inject constructor(
    @ApplicationContext context: Context,
    accountDataViewModelFactory: AccountDataViewModelFactory,
    pictureEditRepository: PictureEditRepository,
    uploadRepository: UploadRepository
): BaseScreenViewModel<PictureState>() {

    // ------------------------------------------------------------------------
    // Properties
    // ------------------------------------------------------------------------

    val pictureEditDataViewModel = PictureEditDataViewModel(
        context, accountDataViewModelFactory,
        pictureEditRepository, uploadRepository
    )

    /**
     * Holds only the latest unplayed action. Posting a new one replaces any action the UI has not
     * yet played, and null means nothing is pending.
     */
    private val _actions = MutableStateFlow<Event<PictureEditAction>?>(null)
    val actions = _actions.asStateFlow()

    // ------------------------------------------------------------------------
    // Initialization
    // ------------------------------------------------------------------------

    init {
        // The data view model and both of its child view models report through these callbacks.
        // Upload results get their own router because their actions form a separate set.
        pictureEditDataViewModel.setUpdateScreenViewModel { updateUI(it) }
        pictureEditDataViewModel.accountDataViewModel.setUpdateScreenViewModel { updateUI(it) }
        pictureEditDataViewModel.uploadDataViewModel.setUpdateScreenViewModel { updateUIFromUpload(it) }
        forwardStateFrom(pictureEditDataViewModel)
    }

    /**
     * Starts in PROFILE_EDIT with a loading UI. The registration entry points below switch the
     * context later.
     */
    override fun provideInitialState(): PictureState {
        return PictureState(
            uiState = UiState(UiState.State.LOADING),
            context = PictureEditContext.PROFILE_EDIT
        )
    }

    // ------------------------------------------------------------------------
    // Public methods
    // ------------------------------------------------------------------------

    fun initRegistrationLocalPictures(pictures: List<UserPictureEntity>?) {
        // Seeds state with the caller's pictures before loading the config. When the config
        // succeeds in a local-only context, handleGetPictureConfig rebuilds slots from these
        // pictures instead of fetching them from the server.
        _state.update {
            it.copy(
                uiState = UiState(UiState.State.LOADING),
                context = PictureEditContext.REGISTRATION,
                pictures = pictures
            )
        }
        pictureEditDataViewModel.fetchPictureConfig()
    }

    fun claimForRegistration(pictures: List<UserPictureEntity>?) {
        _state.update {
            // Returns the state unchanged if it is already in REGISTRATION, so repeated calls
            // never overwrite pictures already set. Unlike initRegistrationLocalPictures, it
            // fetches nothing.
            if (it.context == PictureEditContext.REGISTRATION) it
            else it.copy(
                uiState = UiState(UiState.State.LOADING),
                context = PictureEditContext.REGISTRATION,
                pictures = pictures
            )
        }
    }

    fun onHostShownAgain(context: PictureEditContext) {
        // Reloads only while no picture config has been received, for example after an earlier
        // load failed.
        if (pictureEditDataViewModel.pictureConfig == null) {
            initStateAndGetPictures(context)
        }
    }

    fun initStateAndGetPictures(context: PictureEditContext) {
        _state.update {
            it.copy(
                uiState = UiState(UiState.State.LOADING),
                context = context
            )
        }
        // Only pictures are requested here. The config stays null until something else fetches it,
        // so getMaxPictureCount falls back to 1 in the meantime.
        pictureEditDataViewModel.getPictures()
    }

    private fun addRegistrationLocalPictures(picturesPath: ArrayList<String>) {
        viewModelScope.launch {
            val pendingLocalPictures = getUserPictureListFromPath(picturesPath)
            // True only when a current list exists and none of its entries is a cover. A null list
            // gives null == false, which is false, so no new picture gets marked.
            val markFirstAsCover = _state.value.pictures?.any { it.isCover } == false

            // At most the first new picture becomes the cover. isUploading is cleared because
            // these pictures are stored, not sent.
            val newLocalPictures = pendingLocalPictures.mapIndexed { index, pendingLocalPicture ->
                pendingLocalPicture.copy(
                    isCover = markFirstAsCover && index == 0,
                    isUploading = false
                )
            }

            // isModifyingPicture is false because no upload follows, so taps stay enabled.
            getLocalPicturesSyncWithState(newLocalPictures = newLocalPictures, isModifyingPicture = false)
            storeRegistrationLocalPictures(newLocalPictures)
        }
    }

    /**
     * Placeholders and the description are recomputed from the caller's list, so it may contain
     * filled entries only.
     */
    fun updateRegistrationLocalPictures(localPictures: List<UserPictureEntity>) {
        _state.update {
            it.copy(
                screenInfo = localPictures.getPicturesEditDescription(),
                pictures = localPictures.getUpdatedPicturesUI()
            )
        }
    }

    private fun processAndSendLocalPictures(localPicturePaths: List<String>) {
        viewModelScope.launch {
            val newLocalPictures: List<UserPictureEntity> = getUserPictureListFromPath(localPicturePaths)
            // With no readable paths nothing is merged or sent, and isModifyingPicture is left as
            // it was.
            val nextLocalPicture: UserPictureEntity? = if (newLocalPictures.isNotEmpty()) {
                val allLocalPictures = getLocalPicturesSyncWithState(newLocalPictures = newLocalPictures)
                // Takes the first queued entry in the merged list. That can be an entry queued
                // earlier rather than one of the new ones.
                allLocalPictures.firstOrNull { it.isUploadingLocalPicture() }
            } else null

            // Only one picture is sent here. onUploadStepCompleted sends each following queued
            // picture after the previous one finishes.
            nextLocalPicture?.let {
                pictureEditDataViewModel.sendProfilePicture(it)
            }
        }
    }

    fun onClickPicture(picture: UserPictureEntity) {
        // A cover can be opened only when canEditCover holds, meaning another valid, non-cover,
        // filled picture exists.
        if (picture.isCover && !canEditCover(picture)) {
            NotificationHelper.displayNotification(R.string.last_picture_delete_error)
            return
        }
        // Any tap is refused while an upload or change is in progress. isModifyingPicture is
        // cleared by picture results, account results and unknown results.
        if (_state.value.isModifyingPicture) {
            NotificationHelper.displayNotification(R.string.error_modification_picture)
            return
        }
        // Entries for which hasPictureUrl is false start the add flow. All other entries open the
        // edit choices.
        if (!picture.hasPictureUrl()) onAddPictureRequested()
        else onEditPictureRequested(picture)
    }

    fun onPicturesPicked(picturePaths: List<String>) {
        // Local-only contexts store the picks through an action. Other contexts queue them and
        // upload them.
        if (_state.value.context.keepsPicturesLocal) {
            addRegistrationLocalPictures(ArrayList(picturePaths))
            return
        }

        processAndSendLocalPictures(picturePaths)
    }

    /**
     * Optimistic update. handlePostSmartChoice flips the flag back if the request fails.
     */
    fun onCheckOnSmartChoice(isActive: Boolean) {
        _state.update { it.copy(isSmartPhotoChecked = isActive) }
        pictureEditDataViewModel.postSmartChoice(isActive)
    }

    fun onPictureCaptured(picturePath: String?) {
        // Incremented on every capture callback, including ones with no path.
        _state.update { it.copy(cameraCaptureCount = it.cameraCaptureCount + 1) }

        if (picturePath != null) onPicturesPicked(listOf(picturePath))
        else postAction(PictureEditAction.NotifyMessage(App.getString(R.string.error)))
    }

    fun onPermissionGranted(permission: PictureEditPermission) {
        when (permission) {
            PictureEditPermission.CAMERA -> onTakePictureRequested()
            PictureEditPermission.STORAGE_ACCESS -> onPickPicturesRequested()
        }
    }

    /**
     * compareAndSet clears the action only if the played event still equals the current one. A
     * newer action posted meanwhile stays pending.
     */
    fun onActionPlayed(playedAction: Event<PictureEditAction>) {
        _actions.compareAndSet(playedAction, null)
    }

    // ------------------------------------------------------------------------
    // Internal methods
    // ------------------------------------------------------------------------

    private fun postAction(action: PictureEditAction) {
        _actions.value = Event(action)
    }

    private fun getFilledPictureCount(): Int {
        // Placeholders are not counted. A null list counts as 0.
        return _state.value.pictures?.count { !it.isPlaceholder() } ?: return 0
    }

    private fun getMaxPictureCount(): Int {
        // Until the config is loaded, the limit is 1 slot.
        return pictureEditDataViewModel.pictureConfig?.maxCount ?: 1
    }

    private fun canEditCover(picture: UserPictureEntity): Boolean {
        // Example: a cover plus one valid non-cover picture gives true. A cover plus only
        // placeholders gives false.
        val hasAnotherValidPicture = _state.value.pictures?.any {
            it.externalId != picture.externalId && it.isValid && !it.isCover && !it.isPlaceholder()
        } == true
        return picture.isValid && hasAnotherValidPicture
    }

    private fun handleGetPictureConfig(result: Result, newUiState: UiState) {
        // Only a SUCCESS status continues the flow. Loading and other non-error statuses change
        // nothing here.
        if (result.status == ResultState.Status.SUCCESS) {
            // In local-only contexts the existing list is re-slotted now that the max count is
            // known. Otherwise the server list is fetched.
            if (_state.value.context.keepsPicturesLocal) {
                _state.update {
                    val updatedPicturesUI = it.pictures.getUpdatedPicturesUI()
                    it.copy(
                        uiState = newUiState,
                        pictures = updatedPicturesUI,
                        screenInfo = updatedPicturesUI.getPicturesEditDescription()
                    )
                }
                return
            }
            pictureEditDataViewModel.getPictures()
            return
        }

        // No retry is made here. The UI decides what to do from NotifyConfigurationError.
        if (result.status.type == TYPE_ERROR) {
            postAction(PictureEditAction.NotifyConfigurationError(
                result.errorMessage ?: App.getString(R.string.error)
            ))
        }
    }

    private fun handlePostSmartChoice(result: Result) {
        if (result.status.type == TYPE_ERROR) {
            // Reverts the optimistic toggle made in onCheckOnSmartChoice.
            _state.update { it.copy(isSmartPhotoChecked = !it.isSmartPhotoChecked) }

            postAction(PictureEditAction.NotifyMessage(
                result.errorMessage ?: App.getString(R.string.error)
            ))
        }
    }

    private fun handlePictureAction(result: Result, newUiState: UiState) {
        // Runs for each result of these actions, whatever its status.
        updatePictureState(result, newUiState)

        // The forced account refresh comes back as GET_ACCOUNT_FOR_PICTURES and is routed to
        // updateSmartChoiceState. That result refreshes only the smart-choice flags and the
        // modifying flag.
        pictureEditDataViewModel.accountDataViewModel.getAccount(
            needUser = true,
            needHashtags = false,
            needPictures = true,
            needMatchingSurvey = false,
            needRatings = false,
            forceRefresh = true,
            action = ResultState.Action.GET_ACCOUNT_FOR_PICTURES
        )
    }

    private fun handleUnKnownAction(result: Result) {
        APIError.logWrongResponseParsing(result)
        // Clears the modifying flag so an unexpected result cannot leave taps blocked.
        _state.update { it.copy(isModifyingPicture = false) }
    }

    private fun updatePictureState(result: Result, newUiState: UiState) {
        // Null or absent account data yields null pictures.
        val pictures = (result.data as AccountEntity?)?.user?.pictures
        // A result without pictures keeps the current list, including isModifyingPicture, and only
        // reports errors. An empty current list lets it through and resets the slots.
        if (pictures == null && _state.value.pictures?.isNotEmpty() == true) {
            if (result.status.type == TYPE_ERROR) {
                postAction(PictureEditAction.NotifyMessage(
                    result.errorMessage ?: App.getString(R.string.error)
                ))
            }
            return
        }

        _state.update { state ->
            val updatedPicturesUI = UserPictureEntity.preserveExternalIds(state.pictures, pictures).getUpdatedPicturesUI()
            state.copy(
                uiState = if (state.pictures.isNullOrEmpty()) newUiState else UiState(UiState.State.SUCCESS),
                pictures = updatedPicturesUI,
                screenInfo = updatedPicturesUI.getPicturesEditDescription(),
                isModifyingPicture = false,
                isSmartPhotoVisible = (result.data as AccountEntity?)?.isSmartChoiceVisible ?: state.isSmartPhotoVisible,
                isSmartPhotoChecked = (result.data as AccountEntity?)?.features?.smartphotoUserEnabled
                    ?: state.isSmartPhotoChecked
            )
        }
    }

    private fun updateSmartChoiceState(result: Result) {
        // Leaves pictures alone and only mirrors the account's smart-choice fields.
        _state.update { state ->
            state.copy(
                isModifyingPicture = false,
                isSmartPhotoVisible = (result.data as AccountEntity?)?.isSmartChoiceVisible ?: state.isSmartPhotoVisible,
                isSmartPhotoChecked = (result.data as AccountEntity?)?.features?.smartphotoUserEnabled ?: state.isSmartPhotoChecked
            )
        }
    }

    private fun onUploadStepCompleted(isError: Boolean = false) {
        _state.update { state ->
            val pictures = state.pictures.orEmpty()
            // The first queued entry is always the one currently being sent, because sending also
            // starts from the first queued entry.
            val index = pictures.indexOfFirst { it.isUploadingLocalPicture() }
            // With nothing queued, the state is unchanged and the code below goes straight to the
            // refresh.
            if (index == -1) return@update state

            val updatedPictures = pictures.toMutableList().apply {
                // A failed picture is dropped from the list. A successful one stays in place with
                // isUploading cleared.
                if (isError) removeAt(index)
                else this[index] = this[index].copy(isUploading = false)
            }
            state.copy(pictures = updatedPictures.toList())
        }

        // Reads the state after the update, so the entry just finished is no longer counted as
        // queued.
        val nextLocalPicture = _state.value.pictures?.firstOrNull { it.isUploadingLocalPicture() }
        if (nextLocalPicture != null) {
            pictureEditDataViewModel.sendProfilePicture(nextLocalPicture)
            return
        }

        // When the queue is empty, the server list replaces the local entries through
        // handlePictureAction.
        pictureEditDataViewModel.getPictures(GET_PICTURES_FROM_UPLOAD)
    }

    private fun onAddPictureRequested() {
        // Example: with a max of 6 and 6 filled pictures, NotifyMaxPicturesReached is posted. With
        // 5 filled, the add choices are shown.
        if (getFilledPictureCount() >= getMaxPictureCount()) {
            postAction(PictureEditAction.NotifyMaxPicturesReached)
        } else {
            postAction(PictureEditAction.ShowAddPictureChoices)
        }
    }

    private fun onEditPictureRequested(picture: UserPictureEntity) {
        // The flag is true only for valid, non-cover pictures.
        postAction(PictureEditAction.ShowEditPictureChoices(picture, !picture.isCover && picture.isValid))
    }

    fun onTakePictureRequested() {
        postAction(PictureEditAction.OpenCamera)
    }

    fun onPickPicturesRequested() {
        // Passes the filled and max counts so the gallery can limit how many pictures can be
        // picked.
        postAction(PictureEditAction.OpenGallery(
            getFilledPictureCount(),
            getMaxPictureCount()
        ))
    }

    fun onSetAsCoverRequested(picture: UserPictureEntity) {
        // Local-only contexts hand the change back to the UI. Elsewhere a picture without an id is
        // ignored.
        if (_state.value.context.keepsPicturesLocal) {
            postAction(PictureEditAction.SetLocalPictureAsCover(picture))
            return
        }

        picture.id?.let { pictureEditDataViewModel.postPictureCover(it) }
    }

    fun onDeletePictureRequested(picture: UserPictureEntity) {
        // Same split as onSetAsCoverRequested. A server delete needs a non-null id.
        if (_state.value.context.keepsPicturesLocal) {
            postAction(PictureEditAction.DeleteLocalPicture(picture))
            return
        }

        picture.id?.let { pictureEditDataViewModel.deletePicture(it) }
    }

    private fun handleOnUploadError(result: Result) {
        // A message is shown only when the result carries one. The failed picture is then dropped
        // and the queue continues.
        result.errorMessage?.let { postAction(PictureEditAction.NotifyMessage(it)) }
        onUploadStepCompleted(isError = true)
    }

    private fun getLocalPicturesSyncWithState(
        newLocalPictures: List<UserPictureEntity>?,
        isModifyingPicture: Boolean = true
    ): List<UserPictureEntity> {
        // Placeholders are removed before the new pictures are appended, so the new pictures take
        // the first free slots. getUpdatedPicturesUI adds placeholders back afterwards.
        _state.update { state ->
            val updatedPicturesUI = (state.pictures ?: emptyList())
                .filter { !it.isPlaceholder() }
                .plus(newLocalPictures ?: emptyList())
                .getUpdatedPicturesUI()
            state.copy(
                screenInfo = updatedPicturesUI.getPicturesEditDescription(),
                pictures = updatedPicturesUI,
                isModifyingPicture = isModifyingPicture
            )
        }
        // Returns the list just written, which callers search for the next queued entry.
        return _state.value.pictures ?: emptyList()
    }

    private fun updateUI(result: Result) {
        // Every status other than LOADING, including errors, maps to a SUCCESS UI state. Errors
        // are shown through actions instead.
        val newUiState = when (result.status) {
            ResultState.Status.LOADING -> UiState(UiState.State.LOADING)
            else -> UiState(UiState.State.SUCCESS)
        }

        when (result.action) {
            GET_PICTURE_CONFIG -> handleGetPictureConfig(result, newUiState)
            GET_PICTURES, GET_PICTURES_FROM_UPLOAD,
            DELETE_PICTURE, POST_PICTURE_COVER -> handlePictureAction(result, newUiState)
            GET_ACCOUNT_FOR_PICTURES -> updateSmartChoiceState(result)
            POST_SMARTCHOICE -> handlePostSmartChoice(result)
            else -> handleUnKnownAction(result)
        }
    }

    private fun updateUIFromUpload(result: Result) {
        when (result.action) {
            // Any status type other than TYPE_SUCCESS is treated as a failed step.
            GET_UPLOAD_STATUS -> when (result.status.type) {
                TYPE_SUCCESS -> onUploadStepCompleted()
                else -> handleOnUploadError(result)
            }
            // Successful request and upload results are ignored. Only GET_UPLOAD_STATUS advances
            // the queue.
            POST_UPLOAD_PROFILE_PICTURE_REQUEST -> if (result.status.type == TYPE_ERROR) {
                handleOnUploadError(result)
            }
            POST_UPLOAD_PICTURE -> if (result.status.type == TYPE_ERROR) {
                handleOnUploadError(result)
            }

            else -> handleUnKnownAction(result)
        }
    }

    private fun List<UserPictureEntity>?.getUpdatedPicturesUI(): List<UserPictureEntity> {
        // Covers come first. sortedByDescending is stable, so the other pictures keep their order.
        val filledPictures = (this ?: emptyList()).filter { !it.isPlaceholder() }.sortedByDescending { it.isCover }
        val filledSlotCount = filledPictures.size
        val maxSlotCount = getMaxPictureCount()
        // Example with a max of 6: 2 filled gives min(2, 4) = 2 placeholders, 4 filled gives 1, 5
        // filled gives 1, and 6 filled gives 0. With a max of 1 and none filled, min(4, 1) = 1.
        val placeholderCount = when {
            filledSlotCount >= maxSlotCount -> 0
            filledSlotCount < 4 -> min(4 - filledSlotCount, maxSlotCount - filledSlotCount)
            else -> 1
        }
        // Placeholder ids restart at "placeholder-0" on every rebuild, so they are unique only
        // within one list.
        val placeholderPictures = List(placeholderCount) { index ->
            UserPictureEntity(
                id = "placeholder-$index",
                externalId = "placeholder-$index"
            )
        }

        return filledPictures + placeholderPictures
    }

    private fun List<UserPictureEntity>?.getPicturesEditDescription(): String? {
        // Exactly one filled picture shows the last-picture warning. An empty or null list shows
        // the percent string. Any other count shows no description.
        val hasOnlyOnePicture = this?.filter { !it.isPlaceholder() }?.size == 1
        return when {
            hasOnlyOnePicture -> App.getString(R.string.last_picture_delete_error)
            this?.any { !it.isPlaceholder() } != true -> App.getString(R.string.inscriptions_pictures_percent)
            else -> null
        }
    }

    private fun storeRegistrationLocalPictures(localPictures: List<UserPictureEntity>) {
        postAction(PictureEditAction.StorePicturesLocally(pictures = localPictures))
    }

    private fun handleOnLocalPictureProcess(exception: java.lang.Exception) {
        // The view model's toString identifies the source in the log.
        FirebaseCrashlyticsHelper.logError(DebugFeature.PICTURE, this.toString(), exception)
        postAction(PictureEditAction.NotifyMessage(App.getString(R.string.error)))
    }

    private suspend fun getUserPictureListFromPath(localPicturePaths: List<String>) =
        mutableListOf<UserPictureEntity>().apply {
            localPicturePaths.forEach { localPicturePath ->
                try {
                    // Each path is resolved off the main thread, and exceptions thrown inside
                    // reach the catch below.
                    withContext(Dispatchers.IO) {
                        val uri = Uri.fromFile(File(localPicturePath))
                        uri to PictureHelper.getMimeType(uri)
                    }.takeIf { it.first != null && it.second != null }?.let { (uri, type) ->
                        // The same generated id is used as id and external id
                        val localId = UUID.randomUUID().toString()
                        // isUploading set to true marks the entry as queued for
                        // processAndSendLocalPictures. addRegistrationLocalPictures clears it
                        // instead.
                        add(UserPictureEntity(
                            id = localId,
                            externalId = localId,
                            localPath = uri.toString(),
                            localPictureMimeType = type,
                            isUploading = true,
                        ))
                    } ?: handleOnLocalPictureProcess(Exception(localPicturePath))
                } catch (exception: Exception) {
                    // A failing path is reported and skipped, and the remaining paths are still
                    // processed.
                    handleOnLocalPictureProcess(exception)
                }
            }
        }
}
