/*
 * Runs the registration step where the user enters an e-mail and a password, ticks two consent
 * boxes, and starts the account-creation chain. A next-click event from the screen view model
 * triggers validation and then register(). ResultState updates from this fragment's view model and
 * from the activity's credentials view model then drive a fixed sequence: register, authenticate
 * with the stored credentials, load the application config, then upload the locally stored
 * registration pictures one at a time until none remain and the activity ends registration.
 * Observers use the activity as lifecycle owner, so they are removed while the fragment is hidden
 * and added again when it shows. The view also builds three texts with clickable spans for the
 * legal links.
 */
package com.zenneto.ui.registration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.ResultState
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.registration.RegistrationDao
import com.zenneto.databinding.RegistrationEmailPasswordFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.extension.StringExtension
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.VerifyHelper
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.helper.dev.DevSettingsHelper
import com.zenneto.helper.notification.NotificationHelper
import com.zenneto.helper.registration.RegistrationAnimationHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.network.APIError
import com.zenneto.network.HttpsClient
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.base.BaseFragment
import com.zenneto.ui.base.dialog.LongTextDialog
import com.zenneto.ui.base.dialog.OkDialog
import com.zenneto.util.event.Events
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Must be hosted by LaunchActivity: onViewCreated casts the activity, so any other host throws a
 * ClassCastException.
 */
class RegistrationEmailPasswordFragment : BaseFragment() {

    override val fragmentTag = "Reg_Email_Password"

    /**
     * Scoped to this fragment by viewModels(), while authentication and application loading go
     * through the view model that LaunchActivity owns.
     */
    private val registrationScreenViewModel: RegistrationScreenViewModel by viewModels()

    private lateinit var bind: RegistrationEmailPasswordFragmentBinding
    /**
     * Assigned in onViewCreated before the super call; every observer and click handler below
     * reads it, so none may run before that point.
     */
    lateinit var mActivity: LaunchActivity

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(
            adjustResize = false,
            isLightContent = false
        )
    }

    /*
    =======================================================================================================================
    ==================================================== OVERRIDE =========================================================
    =======================================================================================================================
     */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bind = RegistrationEmailPasswordFragmentBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        bind.lifecycleOwner = this
        bind.registrationScreenViewModel = registrationScreenViewModel

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast comes before super.onViewCreated so that mActivity is already set when the base
        // class's onViewCreated runs.
        mActivity = activity as LaunchActivity

        super.onViewCreated(view, savedInstanceState)

        // debug: fill in e-mail and password, then register automatically
        if (!isHidden && DevSettingsHelper.isFastRegistration()) {
            // Debug path. After a 300 ms pause it sets the e-mail, made unique by formatting the
            // current time in milliseconds into the debug string. The password is set in the
            // e-mail's completion callback, and next() in the password's, which skips
            // checkBeforeNext and both consent boxes. The coroutine scope is not tied to the
            // fragment lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                registrationScreenViewModel.registrationDataViewModel.setEmail(
                    AumApp.getString(R.string.debug_fast_mail, System.currentTimeMillis()), {
                        registrationScreenViewModel.registrationDataViewModel.setPassword(
                            AumApp.getString(R.string.debug_password), { next() })
                    })
            }
        }
    }

    /** when fragment become visible or invisible */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hide and show, so the keyboard does not stay open across the screen change.
        KeyboardHelper.closeKeyboard(bind.regEmail, bind.regPassword)

        // stop observing the result states and events while hidden
        if (hidden) {
            // Observers are registered with mActivity as owner, so they would keep firing while
            // this fragment is hidden. Removing by owner clears every observer that activity holds
            // on these LiveData, not only this fragment's.
            mActivity.getCredentialsScreenViewModel().resultState.removeObservers(mActivity)
            registrationScreenViewModel.resultState.removeObservers(mActivity)
            registrationScreenViewModel.events.removeObservers(mActivity)
        } else {
            // LiveData delivers its current value to a new observer, so on showing, the
            // result-state observers immediately receive the latest state again.
            initObservers()
        }
    }

    override fun initObservers() {
        super.initObservers()
        // Only actions accepted by canHandleApiAction are handled; statuses other than the four
        // listed are logged as a parsing problem.
        registrationScreenViewModel.resultState.observe(mActivity) { state ->
            if (canHandleApiAction(state)) {
                when (state.status) {
                    ResultState.Status.SUCCESS,
                    ResultState.Status.LOADING,
                    ResultState.Status.ERROR,
                    ResultState.Status.FAILURE -> handleApiAction(state)
                    else -> APIError.logWrongResponseParsing(state)
                }
            }
        }

        // Same filter on the activity's credentials view model, where authenticate and
        // getApplication are started in this flow.
        mActivity.getCredentialsScreenViewModel().resultState.observe(mActivity) { state ->
            if (canHandleApiAction(state)) {
                when (state.status) {
                    ResultState.Status.SUCCESS,
                    ResultState.Status.LOADING,
                    ResultState.Status.ERROR,
                    ResultState.Status.FAILURE -> handleApiAction(state)
                    else -> APIError.logWrongResponseParsing(state)
                }
            }
        }

        // The value already held when observing starts was handled before, so it is not replayed.
        var staleEvent = registrationScreenViewModel.events.value
        registrationScreenViewModel.events.observe(mActivity) { event ->
            val isNew = event !== staleEvent
            staleEvent = null
            // peekContent reads without consuming, so other observers can still see the same
            // event.
            if (isNew) handleAction(event.peekContent())
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)

        registrationScreenViewModel.registrationDataViewModel.registration
        mActivity.hideLogo(show = false)

        // Spanned texts are built only on the view-creation call; later calls keep the texts
        // already set on the views.
        if (fromViewCreated) {
            initView()
        }

        RegistrationAnimationHelper.init(
            arrayOf(
                bind.title,
                bind.subtitle,
                bind.containerMail,
                bind.containerPassword,
                bind.regPasswordExplain,
                bind.regTermsPrivacyCheckBloc,
                bind.regPrivacySensibleDataCheckBloc,
                bind.separator,
                bind.regRecaptchaText
            )
        )
    }

    /*
    =======================================================================================================================
    ==================================================== OBSERVERS ========================================================
    =======================================================================================================================
     */

    private fun handleApiAction(resultState: ResultState) {
        when (resultState.action) {
            // Chain step 1: register; its success leads to authentication in
            // handleApiRegisterAction.
            ResultState.Action.POST_REGISTER -> handleApiRegisterAction(resultState)
            ResultState.Action.POST_AUTHTOKEN -> {
                when (resultState.status) {
                    // Authentication succeeded, so the application config is loaded, and its
                    // GET_APPLICATION result starts the picture uploads.
                    ResultState.Status.SUCCESS -> mActivity.getCredentialsScreenViewModel()
                        .credentialsDataViewModel.getApplication()
                    ResultState.Status.ERROR,
                    ResultState.Status.FAILURE -> cancelRegisterOnFailed()
                    else -> APIError.logWrongResponseParsing(resultState)
                }
            }
            ResultState.Action.GET_APPLICATION -> {
                // Runs for any GET_APPLICATION status, including an error, so uploads start even
                // if the config request failed; an error is also shown by the check at the end.
                mActivity.sendFCMTokenAndMMPAttributionIds()
                sendRegistrationPictures()
            }
            ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
            ResultState.Action.POST_UPLOAD_PICTURE,
            ResultState.Action.GET_UPLOAD_STATUS -> {
                // A failed upload step drops the first local picture and tries the next, so one
                // bad picture does not block the rest. LOADING and SUCCESS of these steps do
                // nothing here.
                if (resultState.status.type == ResultState.StatusType.TYPE_ERROR) {
                    // delete failed picture
                    RegistrationDao.deleteFirstPictureLocal { sendRegistrationPictures() }
                }
            }
            ResultState.Action.GET_PICTURES_FROM_UPLOAD -> {
                // delete the sent picture, then send the next one
                RegistrationDao.deleteFirstPictureLocal { sendRegistrationPictures() }
            }
            else -> APIError.logWrongResponseParsing(resultState)
        }

        // upload finished: fetch the pictures
        if (resultState.status == ResultState.Status.SUCCESS && resultState.action == ResultState.Action.GET_UPLOAD_STATUS) {
            // Only a successful GET_UPLOAD_STATUS fetches pictures. Tagging the request
            // GET_PICTURES_FROM_UPLOAD routes its result back to the branch above, which deletes
            // the sent picture and sends the next one.
            registrationScreenViewModel.registrationDataViewModel.pictureDataViewModel.getPictures(
                action = ResultState.Action.GET_PICTURES_FROM_UPLOAD
            )
        } else {
            // Errors in the upload steps stay silent because the branch above already moves on to
            // the next picture. Any other error is shown; for example, a failed POST_AUTHTOKEN
            // both hides the loader and notifies the user.
            if (resultState.status.type == ResultState.StatusType.TYPE_ERROR && resultState.action !in arrayOf(
                    ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
                    ResultState.Action.POST_UPLOAD_PICTURE,
                    ResultState.Action.GET_UPLOAD_STATUS
                )
            ) {
                NotificationHelper.displayNotification(msg = resultState.errorMessage)
            }
        }
    }

    fun handleApiRegisterAction(resultState: ResultState) {
        when (resultState.status) {
            ResultState.Status.SUCCESS -> {
                // Credentials are read back from RegistrationDao, not from the form fields; if
                // either is missing, the flow ends as a failure.
                val registration = RegistrationDao.get()
                val email = registration?.email
                val password = registration?.password
                if (email != null && password != null) {
                    mActivity.getCredentialsScreenViewModel().credentialsDataViewModel.authenticate(
                        email, password
                    )
                } else {
                    cancelRegisterOnFailed()
                }
            }
            // The loader appears only on register's LOADING state and is hidden again only by
            // cancelRegisterOnFailed.
            ResultState.Status.LOADING -> setLoader(load = true)
            ResultState.Status.ERROR,
            ResultState.Status.FAILURE -> cancelRegisterOnFailed()
            else -> APIError.logWrongResponseParsing(resultState)
        }
    }

    private fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnRegistrationNext -> if (event.fragmentTag == fragmentTag) {
                checkBeforeNext()
            }
        }
    }

    /*
    =======================================================================================================================
    ================================================== INIT VIEW ==========================================================
    =======================================================================================================================
     */

    fun initView() {
        setTermsText()
        setPrivacyText()
        setPrivacyMoreText()
    }

    fun setTermsText() {
        val terms = AumApp.getString(R.string.registration_termsPrivacy_terms)
        // The text is the start string followed by the terms word. After the append, str.length -
        // terms.length equals the start's length. For example, a 20-char start and a 5-char word
        // give spans 0..20, which toggles the checkbox, and 20..25, which opens legal page 2.
        val str = SpannableStringBuilder(AumApp.getString(R.string.registration_termsPrivacy_start))
        str.append(terms)
        str.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                bind.regTermsPrivacyCheck.isChecked = !bind.regTermsPrivacyCheck.isChecked
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.colorPrimaryDark)
                // The checkbox part is not underlined; only the terms word keeps the link
                // underline.
                ds.isUnderlineText = false
            }
        }, 0, str.length - terms.length, 0)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                redirectToLegalText(2)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.colorPrimaryDark)
            }
        }, str.length - terms.length, str.length, 0)

        // ClickableSpan clicks fire only with LinkMovementMethod. The translucent highlight colour
        // hides the press highlight.
        bind.regTermsPrivacyCheckText.movementMethod = LinkMovementMethod.getInstance()
        bind.regTermsPrivacyCheckText.setText(str, TextView.BufferType.SPANNABLE)
        bind.regTermsPrivacyCheckText.highlightColor =
            ResourceExtension.getColor(R.color.translucent)
    }

    fun setPrivacyText() {
        val privacy = AumApp.getString(R.string.registration_termsPrivacy_privacy)
        // The first span runs from 0 to just before the privacy word, covering both text pieces
        // and the bold app name, and toggles the sensitive-data checkbox.
        val str =
            SpannableStringBuilder(AumApp.getString(R.string.privacy_checkbox_sensible_data_1))
        str.append(StringExtension.getWithBoldAppName(AumApp.getString(R.string.app_name)))
        str.append(AumApp.getString(R.string.privacy_checkbox_sensible_data_2))
        str.append(privacy)
        str.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                bind.regPrivacySensibleDataCheck.isChecked =
                    !bind.regPrivacySensibleDataCheck.isChecked
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.colorPrimaryDark)
                ds.isUnderlineText = false
            }
        }, 0, str.length - privacy.length, 0)
        str.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                redirectToLegalText(4)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.colorPrimaryDark)
            }
        }, str.length - privacy.length, str.length, 0)

        bind.regPrivacySensibleDataCheckText.movementMethod = LinkMovementMethod.getInstance()
        bind.regPrivacySensibleDataCheckText.setText(str, TextView.BufferType.SPANNABLE)
        bind.regPrivacySensibleDataCheckText.highlightColor =
            ResourceExtension.getColor(R.color.translucent)
    }

    fun setPrivacyMoreText() {
        val privacyWord = AumApp.getString(R.string.registration_termsPrivacy_privacy)
        val sample = AumApp.getString(R.string.reg_privacy_extract_end)
        // Same resource as privacyWord; each span's range is computed from its own variable.
        val privacyWord2 = AumApp.getString(R.string.registration_termsPrivacy_privacy)
        val terms = AumApp.getString(R.string.registration_recaptcha_terms)

        // Each span is set right after its word is appended, while the word is still at the end,
        // so str.length - word.length is its start. Appending anything before setSpan would move
        // the range onto the wrong text.
        val str = SpannableStringBuilder(AumApp.getString(R.string.reg_privacy_extract_start))
        str.append(privacyWord)
        str.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                redirectToLegalText(4)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.intermediate_light_gray)
            }
        }, str.length - privacyWord.length, str.length, 0)
        str.append(AumApp.getString(R.string.reg_privacy_extract_or))
        str.append(sample)
        str.setSpan(object : ClickableSpan() {

            override fun onClick(widget: View) {
                // The support e-mail from the application config is formatted into the sample text
                // shown in the dialog.
                LongTextDialog(
                    activity = mActivity,
                    text = AumApp.getString(
                        R.string.reg_privacy_sample, ApplicationDao.getConfigSupportEmail()
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.intermediate_light_gray)
            }
        }, str.length - sample.length, str.length, 0)

        str.append(AumApp.getString(R.string.registration_recaptcha_terms_start))
        str.append(privacyWord2)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The external policy page opens through an implicit ACTION_VIEW intent.
                val browserIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(AumApp.getString(R.string.google_privacy_policy_url))
                )
                startActivity(browserIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.intermediate_light_gray)
            }
        }, str.length - privacyWord2.length, str.length, 0)
        str.append(AumApp.getString(R.string.registration_recaptcha_terms_and))
        str.append(terms)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(AumApp.getString(R.string.google_terms_url))
                )
                startActivity(browserIntent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceExtension.getColor(R.color.intermediate_light_gray)
            }
        }, str.length - terms.length, str.length, 0)
        // The closing text is appended after the last span, so it stays unclickable.
        str.append(AumApp.getString(R.string.registration_recaptcha_terms_end))

        bind.regRecaptchaText.movementMethod = LinkMovementMethod.getInstance()
        bind.regRecaptchaText.setText(str, TextView.BufferType.NORMAL)

    }

    fun redirectToLegalText(type: Int) {
        // The legal_url resource is formatted with the API base URL and a page number; this file
        // uses 2 for the terms and 4 for privacy.
        val string =
            AumApp.getString(R.string.legal_url, HttpsClient.getApiUrl(), type)
        val bundle = Bundle()
        bundle.putString("URL", string)
        bundle.putBoolean("TRANSLUCENT", true)
        // The web page opens as a minor fragment, with the URL and the translucent flag passed in
        // the bundle.
        mActivity.toMinorFrag("Minor_Webview", bundle)
    }

    /*
    =======================================================================================================================
    =================================================== METHODS ===========================================================
    =======================================================================================================================
     */

    private fun checkBeforeNext() {

        // Checks stop at the first failure, in this order: e-mail, password, terms box,
        // sensitive-data box. Only when all pass does next() send the register request.
        val resEmailError = VerifyHelper.checkEmail(registrationScreenViewModel.getData()?.email)
        if (resEmailError != null) {
            AnimationHelper.temporaryDisclaimer(bind.disclaimerMail, getString(resEmailError))
            bind.regEmail.requestFocus()
            return
        }
        // Focus moves to the password field once the e-mail passes, before the password itself is
        // checked.
        bind.regPassword.requestFocus()

        val resPasswordError =
            VerifyHelper.checkPassword(registrationScreenViewModel.getData()?.password)
        if (resPasswordError != null) {
            AnimationHelper.temporaryDisclaimer(bind.disclaimerMail, getString(resPasswordError))
            return
        }
        KeyboardHelper.closeKeyboard(bind.regPassword)

        if (!bind.regTermsPrivacyCheck.isChecked) {
            OkDialog(
                activity = mActivity,
                text = AumApp.getString(R.string.privacy_checkbox_need_terms_privacy)
            )
            // The scroll target is content height divided by part: a quarter for the terms box and
            // half for the sensitive-data box. For example, 2000 px of content scrolls to 500 or
            // 1000.
            scrollTo(4)
            return
        } else if (!bind.regPrivacySensibleDataCheck.isChecked) {
            OkDialog(
                activity = mActivity,
                text = AumApp.getString(R.string.privacy_checkbox_need_sensible_data)
            )
            scrollTo(2)
            return
        }
        next()
    }

    fun sendRegistrationPictures() {
        // Always takes the first stored picture, and the upload chain deletes it after success or
        // failure, so repeated calls walk the list. With no picture, or a null bitmap or MIME
        // type, registration ends.
        val local = RegistrationDao.get()?.pictures?.firstOrNull()
        val picture = local?.picture
        val mime = local?.mimeType
        if (picture != null && mime != null) {
            try {
                // send picture
                registrationScreenViewModel.registrationDataViewModel.pictureDataViewModel.sendPicture(
                    bitmap = picture, mimeType = mime
                )
            } catch (e: Exception) {
                // A failure to start the upload is logged and notified, but the picture is neither
                // deleted nor is registration ended, so the chain stops here.
                FirebaseCrashlyticsHelper.logError(msg = toString(), thr = e)
                NotificationHelper.displayNotification(R.string.error)
            }
        } else {
            mActivity.registrationEnd()
        }
    }

    private fun next() {
        registrationScreenViewModel.registrationDataViewModel.register()
    }

    private fun setLoader(load: Boolean) {
        // INVISIBLE keeps the layout space, so the button and the loader swap without moving other
        // views.
        bind.regFinish.visibility = if (load) View.INVISIBLE else View.VISIBLE
        bind.loader.visibility = if (load) View.VISIBLE else View.INVISIBLE
    }

    fun cancelRegisterOnFailed() {
        // Handles every failure in the chain: register, authentication, or missing stored
        // credentials.
        setLoader(false)
        mActivity.removePref()
    }

    /**
     * Any action outside these seven, coming from either shared view model, is ignored by both
     * result observers.
     */
    private fun canHandleApiAction(state: ResultState) = when (state.action) {
        ResultState.Action.POST_REGISTER,
        ResultState.Action.POST_AUTHTOKEN,
        ResultState.Action.GET_APPLICATION,
        ResultState.Action.POST_UPLOAD_PROFILE_PICTURE_REQUEST,
        ResultState.Action.POST_UPLOAD_PICTURE,
        ResultState.Action.GET_UPLOAD_STATUS,
        ResultState.Action.GET_PICTURES_FROM_UPLOAD -> true
        else -> false
    }

    fun scrollTo(part: Int) {
        // post defers the work until after the pending layout pass, so the child's height is
        // measured. The target is height / part; only 2 and 4 are passed here.
        bind.scrollview.post {
            bind.scrollview.getChildAt(0)?.let { view ->
                bind.scrollview.scrollTo(0, view.height / part)
            }
        }
    }

}
