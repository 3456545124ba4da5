/*
 * Runs the last step of email and password registration. It checks credentials and consents,
 * stores them, and then chains register, authenticate, application fetch, device token update and
 * profile picture uploads until the registration ends. Each step is gated by the view model's
 * finalizationAttempt: begin() opens an attempt with an id, consume() filters each delivered
 * result, continueWith runs follow-up work, and stop() or fail() closes it. Results enter through
 * handleResult and handleGlobalResult, and each private handler starts the next request, so
 * response arrival drives the order. The class also builds the callback objects for the
 * credentials screen and its legal links.
 */
package com.talravan.ui.registration.step

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.talravan.App
import com.talravan.R
import com.talravan.data.ResultState
import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.ResultState.StatusType
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.device.DeviceDataViewModel
import com.talravan.helper.DebugFeature
import com.talravan.helper.notification.NotificationHelper
import com.talravan.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.talravan.network.APIError
import com.talravan.network.HttpsClient
import com.talravan.network.apiCallback.DataSource
import com.talravan.ui.LaunchActivity
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.registration.RegistrationConsent
import com.talravan.ui.registration.RegistrationCredentialsField
import com.talravan.ui.registration.RegistrationFragment
import com.talravan.ui.registration.RegistrationScreenViewModel
import com.talravan.ui.registration.composable.RegistrationEmailPasswordActions
import com.talravan.ui.registration.composable.RegistrationEmailPasswordLegalActions

import java.util.concurrent.CancellationException

internal class RegistrationFinalizationCoordinator(
    private val fragment: RegistrationFragment,
    private val activity: LaunchActivity,
    private val registrationScreenViewModel: RegistrationScreenViewModel,
    private val credentialsScreenViewModel: CredentialsScreenViewModel
) {

    /**
     * Returns silently if an attempt is already running or validation fails. Consents are checked
     * terms first, then sensitive data, so with both missing only the terms dialog is shown and
     * that consent is brought into view.
     */
    fun checkBeforeNext() {
        val attempt = registrationScreenViewModel.finalizationAttempt
        if (attempt.isInProgress || !registrationScreenViewModel.validateCredentialsForSubmission()) {
            return
        }

        val state = registrationScreenViewModel.state.value
        val credentials = state.credentials
        val consents = credentials.consents
        if (!consents.hasAcceptedTerms) {
            registrationScreenViewModel.showMissingTermsConsentDialog()
            bringConsentIntoView(RegistrationConsent.TERMS)
            return
        }
        if (!consents.hasAcceptedSensitiveData) {
            registrationScreenViewModel.showMissingSensitiveDataConsentDialog()
            bringConsentIntoView(RegistrationConsent.SENSITIVE_DATA)
            return
        }

        // A null id from begin() means no attempt started, so nothing is stored or sent. The id is
        // kept so register can later confirm that this attempt is still the current one.
        val attemptId = attempt.begin() ?: return
        // setPassword runs only in setEmail's callback, and register only in setPassword's, so the
        // stored registration holds both values before register reads it.
        registrationScreenViewModel.registrationDataViewModel.setEmail(credentials.email) {
            registrationScreenViewModel.registrationDataViewModel.setPassword(credentials.password) {
                register(attemptId)
            }
        }
    }

    /**
     * Debug path that skips validation and the consent checks. The email comes from
     * debug_fast_mail formatted with the current milliseconds, so each run gets a different
     * address. Both values go through onCredentialChanged before register.
     */
    fun runFastRegistration() {
        val attemptId = registrationScreenViewModel.finalizationAttempt.begin() ?: return
        registrationScreenViewModel.onCredentialChanged(
            RegistrationCredentialsField.EMAIL,
            App.getString(
                R.string.debug_fast_mail,
                System.currentTimeMillis()
            )
        ) {
            registrationScreenViewModel.onCredentialChanged(
                RegistrationCredentialsField.PASSWORD,
                App.getString(R.string.debug_password)
            ) {
                register(attemptId)
            }
        }
    }

    fun handleResult(
        source: RegistrationResultSource,
        state: ResultState
    ) {
        val attempt = registrationScreenViewModel.finalizationAttempt
        // consume is evaluated first for every delivery, so the attempt records it even when a
        // later check rejects it. Results for an inactive attempt or for actions outside the
        // handled set are then dropped.
        if (!attempt.consume(source, state) || !attempt.isInProgress || !canHandleApiAction(state)) {
            return
        }

        // Any status other than these four is logged as a parsing problem instead of being routed.
        when (state.status) {
            Status.SUCCESS,
            Status.LOADING,
            Status.ERROR,
            Status.FAILURE -> handleApiAction(state)
            else -> APIError.logWrongResponseParsing(state)
        }
    }

    fun handleGlobalResult(state: ResultState) {
        val attempt = registrationScreenViewModel.finalizationAttempt
        // Only a successful POST_DEVICE on the global channel is used here. It forwards the push
        // token and forceUpdate flag, both null when no device data is held.
        if (!attempt.consume(RegistrationResultSource.GLOBAL, state) ||
            !attempt.isInProgress ||
            state.action != Action.POST_DEVICE ||
            state.status != Status.SUCCESS
        ) {
            return
        }

        val deviceData = activity.globalViewModel.deviceDataViewModel.data.value as DeviceDataViewModel.DeviceData?
        registrationScreenViewModel.accountDataViewModel.pushSettingsDataViewModel.handlePostDevice(
            deviceData?.pushToken,
            deviceData?.forceUpdate
        )
    }

    /**
     * A new callback object is built on every read. Each field callback forwards to the screen
     * view model, and submit calls the fragment's onNext.
     */
    val actions: RegistrationEmailPasswordActions
        get() = RegistrationEmailPasswordActions(
            onEmailChanged = {
                registrationScreenViewModel.onCredentialChanged(RegistrationCredentialsField.EMAIL, it)
            },
            onPasswordChanged = {
                registrationScreenViewModel.onCredentialChanged(RegistrationCredentialsField.PASSWORD, it)
            },
            onTermsConsentChanged = {
                registrationScreenViewModel.onConsentChanged(RegistrationConsent.TERMS, it)
            },
            onSensitiveDataConsentChanged = {
                registrationScreenViewModel.onConsentChanged(RegistrationConsent.SENSITIVE_DATA, it)
            },
            onErrorDismissed = registrationScreenViewModel::onCredentialsErrorDismissed,
            onFocusRequestHandled = registrationScreenViewModel::onCredentialsFocusRequestHandled,
            onBringIntoViewHandled = registrationScreenViewModel::onCredentialsBringIntoViewHandled,
            onSubmit = fragment::onNext
        )

    /**
     * Terms and privacy open the in-app webview with a numeric id; privacy details show a dialog
     * with the configured support email. The two Google links open outside the app.
     */
    val legalActions: RegistrationEmailPasswordLegalActions
        get() = RegistrationEmailPasswordLegalActions(
            onTerms = { redirectToLegalText(8) },
            onPrivacy = { redirectToLegalText(4) },
            onPrivacyDetails = ::showPrivacyDetails,
            onGooglePrivacy = { openExternalUrl(R.string.google_privacy_policy_url) },
            onGoogleTerms = { openExternalUrl(R.string.google_terms_url) }
        )

    private fun register(attemptId: Int) {
        // The body runs inside continueWith and returns early when a newer attempt has replaced
        // attemptId. A missing registration entity stops the attempt and shows a generic error.
        // Otherwise register reports dispatch or abort back to the attempt with this id.
        registrationScreenViewModel.finalizationAttempt.continueWith {
            val attempt = registrationScreenViewModel.finalizationAttempt
            val registrationEntity = registrationScreenViewModel.registrationDataViewModel.getCurrentRegistration()
            if (!attempt.isCurrentAttempt(attemptId)) {
                return@continueWith
            }

            if (registrationEntity == null) {
                attempt.stop()
                NotificationHelper.displayNotification(R.string.error)
                return@continueWith
            }

            registrationScreenViewModel.registrationDataViewModel.register(
                onRequestDispatched = { attempt.onRequestDispatched(attemptId) },
                onRequestAborted = { attempt.stop(attemptId) }
            )
        }
    }

    private fun bringConsentIntoView(consent: RegistrationConsent) {
        // Passes false with the consent, so submission is marked as not in progress while the
        // consent is handed to the view model.
        registrationScreenViewModel.onEmailPasswordSubmissionChanged(false, consent)
    }

    private fun redirectToLegalText(id: Int) {
        val bundle = Bundle().apply {
            // The id is the second argument to the legal_url format, after the API base URL.
            putString("URL", App.getString(R.string.legal_url, HttpsClient.getApiUrl(), id))
            putBoolean("TRANSLUCENT", true)
        }
        activity.toMinorFrag("Minor_Webview", bundle)
    }

    private fun showPrivacyDetails() {
        registrationScreenViewModel.showPrivacyDetailsDialog(ApplicationCache.configSupportEmail)
    }

    private fun openExternalUrl(resId: Int) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(App.getString(resId))))
    }

    private fun handleApiAction(state: ResultState) {
        // Success chain: POST_REGISTER leads to authenticate, then POST_AUTHTOKEN to
        // getApplication, then GET_APPLICATION to device tokens and pictures. The picture actions
        // loop over the pictures until none remain, and GET_PICTURES_FROM_UPLOAD ends the
        // registration.
        when (state.action) {
            Action.POST_REGISTER ->
                handleApiRegisterAction(state)
            Action.POST_AUTHTOKEN ->
                handleAuthTokenAction(state)
            Action.GET_APPLICATION ->
                handleApplicationAction(state)
            Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
            Action.POST_UPLOAD_PICTURE,
            Action.GET_UPLOAD_STATUS ->
                handlePictureUploadAction(state)
            // On success, pictures are sent with fetchConfigIfMissing false, so a config that is
            // still missing ends the registration instead of fetching again forever. A config
            // error ends it directly; loading does nothing.
            Action.GET_PICTURE_CONFIG -> when {
                state.status == Status.SUCCESS -> sendRegistrationPictures(false)
                state.status.type == StatusType.TYPE_ERROR -> handlePicturesFromUploadAction()
            }
            Action.GET_PICTURES_FROM_UPLOAD -> {
                handlePicturesFromUploadAction()
            }
            else -> APIError.logWrongResponseParsing(state)
        }

        // A successful upload status deletes the uploaded picture locally and moves to the next
        // one. Errors show a notification, except for the three upload actions, whose failures are
        // handled by skipping the picture.
        if (state.status == Status.SUCCESS && state.action == Action.GET_UPLOAD_STATUS) {
            deleteFirstPictureLocalThenSendPictures()
        } else {
            if (state.status.type == StatusType.TYPE_ERROR &&
                state.action != Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST &&
                state.action != Action.POST_UPLOAD_PICTURE &&
                state.action != Action.GET_UPLOAD_STATUS) {
                NotificationHelper.displayNotification(state.errorMessage)
            }
        }
    }

    private fun handlePictureUploadAction(state: ResultState) {
        // A failed upload step drops the first local picture and tries the next, so one bad
        // picture does not halt the sequence.
        if (state.status.type == StatusType.TYPE_ERROR) {
            deleteFirstPictureLocalThenSendPictures()
        }
    }

    private fun handleApplicationAction(state: ResultState) {
        // Only loader statuses are ignored. Success and error both go on to tokens and pictures,
        // so a failed application fetch does not block completion.
        if (state.status.type == StatusType.TYPE_LOADER) {
            return
        }

        activity.updateDeviceTokens()
        sendRegistrationPictures()
    }

    private fun handlePicturesFromUploadAction() {
        // The attempt is stopped before registrationEnd, so any later delivery is rejected by the
        // isInProgress check.
        registrationScreenViewModel.finalizationAttempt.stop()
        activity.registrationEnd()
    }

    private fun handleAuthTokenAction(state: ResultState) {
        when (state.status) {
            Status.SUCCESS -> {
                // The application result returns through handleResult as GET_APPLICATION.
                credentialsScreenViewModel.credentialsDataViewModel.getApplication()
            }
            Status.ERROR,
            Status.FAILURE ->
                cancelRegisterOnFailed(state)
            else ->
                APIError.logWrongResponseParsing(state)
        }
    }

    private fun handleApiRegisterAction(state: ResultState) {
        when (state.status) {
            Status.SUCCESS -> {
                // Reads the stored credentials back to authenticate. If either is null, the
                // attempt fails the same way as after a server error.
                registrationScreenViewModel.finalizationAttempt.continueWith {
                    val registrationEntity =
                        registrationScreenViewModel.registrationDataViewModel.getCurrentRegistration()
                    val email = registrationEntity?.email
                    val password = registrationEntity?.password
                    if (email != null && password != null) {
                        credentialsScreenViewModel.credentialsDataViewModel.authenticate(email, password)
                    } else {
                        cancelRegisterOnFailed(state)
                    }
                }
            }
            // A loading register result marks the submission as in progress.
            Status.LOADING ->
                registrationScreenViewModel.onEmailPasswordSubmissionChanged(true)
            Status.ERROR,
            Status.FAILURE ->
                cancelRegisterOnFailed(state)
            else ->
                APIError.logWrongResponseParsing(state)
        }
    }

    private fun cancelRegisterOnFailed(state: ResultState) {
        // fail receives whether DataSource classes this state as a ban.
        registrationScreenViewModel.finalizationAttempt.fail(DataSource.isBanned(state))
    }

    private fun canHandleApiAction(state: ResultState): Boolean {
        // Must list the same actions that handleApiAction routes, because any action missing here
        // is dropped before reaching it.
        return when (state.action) {
            Action.POST_REGISTER,
            Action.POST_AUTHTOKEN,
            Action.GET_APPLICATION,
            Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
            Action.POST_UPLOAD_PICTURE,
            Action.GET_UPLOAD_STATUS,
            Action.GET_PICTURE_CONFIG,
            Action.GET_PICTURES_FROM_UPLOAD -> true
            else -> false
        }
    }

    private fun deleteFirstPictureLocalThenSendPictures() {
        // Deletion and the next send share one continueWith block, so the send sees the shortened
        // list. Example: with two pictures, the first upload succeeds and is deleted, then the
        // second does the same. The empty list then triggers the final pictures fetch.
        registrationScreenViewModel.finalizationAttempt.continueWith {
            val registrationDataViewModel = registrationScreenViewModel.registrationDataViewModel
            registrationDataViewModel.deleteFirstLocalPicture()
            sendRegistrationPictures()
        }
    }

    // Without a picture config, either requests it or ends the registration
    private fun sendRegistrationPictures(fetchConfigIfMissing: Boolean = true) {
        // The first call uses the default true and fetches the config. The GET_PICTURE_CONFIG
        // success comes back here with false.
        val pictureEditDataViewModel = registrationScreenViewModel.registrationDataViewModel.pictureEditDataViewModel
        if (pictureEditDataViewModel.pictureConfig == null) {
            if (fetchConfigIfMissing) {
                pictureEditDataViewModel.fetchPictureConfig()
                return
            }
            handlePicturesFromUploadAction()
            return
        }

        registrationScreenViewModel.finalizationAttempt.continueWith {
            val firstPictureEntity = registrationScreenViewModel.registrationDataViewModel
                .getCurrentRegistration()?.pictures?.firstOrNull()
            if (firstPictureEntity != null) {
                // CancellationException is rethrown so cancellation is not swallowed. Any other
                // failure is logged and shown, and that picture is skipped so the loop continues.
                try {
                    pictureEditDataViewModel.sendProfilePicture(firstPictureEntity)
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Exception) {
                    FirebaseCrashlyticsHelper.logError(DebugFeature.PICTURE, toString(), exception)
                    NotificationHelper.displayNotification(R.string.error)
                    deleteFirstPictureLocalThenSendPictures()
                }
            } else {
                // The result of this fetch returns as GET_PICTURES_FROM_UPLOAD. Its first delivery
                // of any routed status, loading included, ends the registration.
                pictureEditDataViewModel.getPictures(Action.GET_PICTURES_FROM_UPLOAD)
            }
        }
    }
}
