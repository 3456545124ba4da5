/*
 * Builds the account screen in Compose: a toolbar, then either a loading indicator or a scrollable
 * column of account sections, plus whichever account dialog is currently requested. State comes in
 * from the view models' flows through collectAsState, and user actions go out either to view model
 * methods or to the callbacks grouped in AccountActions. Most dialogs read their input when the
 * user validates, wrap the final action callback in a closure and hand that closure to onConfirm,
 * which is wired to model::confirmDialog. Which dialog appears depends only on the view model's
 * visibleDialog value, so opening or closing one is a change of view model state.
 */
package com.talravan.ui.account.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.talravan.R
import com.talravan.data.account.AccountEntity
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.config.faq.FaqLinkEntity
import com.talravan.data.otp.OtpCountries
import com.talravan.ui.GlobalViewModel
import com.talravan.ui.account.AccountDialog
import com.talravan.ui.account.AccountScreenViewModel
import com.talravan.ui.compose.composable.common.AppToolbarAction
import com.talravan.ui.compose.composable.common.AppToolbarContent
import com.talravan.ui.compose.composable.common.AppToolbarComposable
import com.talravan.ui.compose.composable.common.AppConfirmationDialog
import com.talravan.ui.compose.composable.common.AppTextInputDialog
import com.talravan.ui.compose.composable.common.AppPasswordChangeDialog
import com.talravan.ui.compose.composable.common.AppPasswordConfirmationDialog
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.search.SearchSettingsScreenViewModel

/**
 * The section grows from zero height while fading in and shrinks while fading out; DevSettingsRow
 * uses this pair.
 */
val sectionEnter = expandVertically() + fadeIn()
val sectionExit = shrinkVertically() + fadeOut()

/**
 * A null account is treated as not loaded yet, so a centred progress indicator fills the space
 * below the toolbar in place of the content. The dialogs are composed after the Column, so they
 * sit outside the scrolling layout and do not depend on which branch is shown.
 */
@Composable
fun AccountScreen(
    model: AccountScreenViewModel,
    globalViewModel: GlobalViewModel,
    searchSettingsViewModel: SearchSettingsScreenViewModel,
    actions: AccountActions,
) {
    val state by model.state.collectAsState()
    val visibleDialog by model.visibleDialog.collectAsState()
    val account = state.account

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(TalravanTheme.color.colorPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppToolbarComposable(
            content = AppToolbarContent(
                title = stringResource(R.string.account_page_title),
                action = AppToolbarAction(
                    iconRes = R.drawable.ic_signout,
                    description = stringResource(R.string.logout),
                    onClick = actions.toolbar.onSignOutClick,
                ),
                onNavigateBack = actions.toolbar.onNavigateBack,
                onTitleClick = actions.toolbar.onTitleClick,
            ),
        )

        // Both branches use weight(1f), so whichever one is shown takes all the height left under
        // the toolbar.
        if (account == null) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgress()
            }
        } else {
            AccountContent(
                modifier = Modifier.weight(1f),
                entity = account,
                phoneEditable = state.isPhoneEditable,
                model = model,
                globalViewModel = globalViewModel,
                searchSettingsViewModel = searchSettingsViewModel,
                onDevSettingsClick = actions.management.onDevSettingsClick,
                onSoughtGenderUpdate = actions.edition.onSoughtGenderUpdate
            )
        }
    }

    // The as? cast treats any value that is not an AccountDialog as no dialog. The method
    // references are remembered per model, so AccountDialogs receives the same function instances
    // across recompositions instead of a new reference each time.
    AccountDialogs(
        visibleDialog = visibleDialog as? AccountDialog,
        onDismiss = remember(model) { model::dismissDialog },
        onConfirm = remember(model) { model::confirmDialog },
        actions = actions,
    )
}

/**
 * Lays out the loaded account as one scrolling column in a fixed order: personal data, optional
 * preferences and subscription, notification settings, theme, support, developer settings, legal
 * links, tracking and a closing privacy note.
 */
@Composable
fun AccountContent(
    modifier: Modifier = Modifier,
    entity: AccountEntity,
    phoneEditable: Boolean,
    model: AccountScreenViewModel,
    globalViewModel: GlobalViewModel,
    searchSettingsViewModel: SearchSettingsScreenViewModel,
    onDevSettingsClick: () -> Unit,
    onSoughtGenderUpdate: (HashMap<String, Int?>) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                start = TalravanTheme.dimen.x2Big,
                end = TalravanTheme.dimen.x2Big,
                top = 0.dp,
                bottom = TalravanTheme.dimen.xBig,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Remembering these wrappers with model as the key keeps the same lambda instances across
        // recompositions, so the personal data section can skip recomposing when only unrelated
        // state changes.
        val onModifyEmail = remember(model) { { model.onClickModifyEmail() } }
        val onModifyPassword = remember(model) { { model.onClickModifyPassword() } }
        val onModifyPhone = remember(model) { { model.onClickModifyPhone() } }
        val onModifyBirthdate = remember(model) { { model.onClickModifyBirthdate() } }
        val onModifyAddress = remember(model) { { model.onClickModifyAddress() } }

        // Phone visibility comes from the screen state's isPhoneEditable flag, not from the
        // account entity.
        AccountPersonalDataSection(
            entity = entity,
            showPhone = phoneEditable,
            onEmailClick = onModifyEmail,
            onPasswordClick = onModifyPassword,
            onPhoneClick = onModifyPhone,
            onBirthdateClick = onModifyBirthdate,
            onCityClick = onModifyAddress,
        )

        // The preferences block uses the search settings view model, and a chosen gender map goes
        // to onSoughtGenderUpdate rather than back to the account model.
        if (entity.isPreferencesBlocVisible) {
            AccountGenderPreferencesSection(model = searchSettingsViewModel, onGenderSelected = onSoughtGenderUpdate)
        }

        // The subscription section needs both the visibility flag and a non-null subscription.
        // canGoShop only controls the arrow; the shop click handler is passed either way.
        if (entity.isSubBlocVisible) {
            entity.subscription?.let { subscription ->
                val canGoShop = entity.canGoShop()
                val onShopClick = remember(globalViewModel) { { globalViewModel.onClickShop() } }

                AccountSubscriptionSection(
                    subscription = subscription,
                    showArrow = canGoShop,
                    onClick = onShopClick,
                )
            }
        }

        // The push and email sections get child view models owned by accountDataViewModel, not the
        // screen model itself.
        AccountPushSettingsSection(model = model.accountDataViewModel.pushSettingsDataViewModel)
        AccountEmailSettingsSection(model = model.accountDataViewModel.emailSettingsDataViewModel)
        AccountThemeModeSection()
        SupportSectionContainer(
            globalViewModel = globalViewModel,
            onDeactivateClick = remember(model) { { model.onClickDeactivate() } },
            onDeleteClick = remember(model) { { model.onClickDelete() } },
        )

        DevSettingsRow(
            model = model,
            onDevSettingsClick = onDevSettingsClick,
        )

        AccountLegalSection(
            onLegalNoticeClick = remember(globalViewModel) { { globalViewModel.onClickLegalNotices() } },
            onGeneralConditionsClick = remember(globalViewModel) { { globalViewModel.onClickTerms() } },
            onPrivacyPolicyClick = remember(globalViewModel) { { globalViewModel.onClickPrivacyPolicy() } },
            onCookiesPolicyClick = remember(globalViewModel) { { globalViewModel.onClickCookiesPolicy() } },
        )

        AccountArrowTitleRow(
            title = stringResource(R.string.account_tracking_title),
            onClick = remember(globalViewModel) { { globalViewModel.onClickTrackingSettings() } },
        )

        // The support email placed into the privacy text is read directly from ApplicationCache
        // each time this composes.
        Text(
            text = stringResource(
                R.string.account_privacy_explanation,
                ApplicationCache.configSupportEmail,
            ),
            modifier = Modifier.fillMaxWidth(),
            style = TalravanTheme.font.secondaryText1,
            color = TalravanTheme.color.gray50,
        )
    }
}

/**
 * Help and subscription visibility come from the global view model's state, while permission to
 * delete the account comes from the ApplicationCache module flag. The help centre and subscription
 * management entries both call onFaqClick and differ only in the FAQ link id they pass.
 */
@Composable
fun SupportSectionContainer(
    globalViewModel: GlobalViewModel,
    onDeactivateClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    val state by globalViewModel.state.collectAsState()
    AccountSupportSection(
        showFaqArrow = state.isHelpVisible,
        hasSubscription = state.isSubscriptionVisible,
        canDeleteAccount = ApplicationCache.isModuleUserCanDeleteAccountEnabled,
        onFaqClick = remember(globalViewModel) {
            { globalViewModel.onFaqClick(FaqLinkEntity.Companion.FaqLinkId.HELP_CENTER) }
        },
        onManageSubscriptionClick = remember(globalViewModel) {
            { globalViewModel.onFaqClick(FaqLinkEntity.Companion.FaqLinkId.MANAGE_SUBSCRIPTION) }
        },
        onDeactivationClick = onDeactivateClick,
        onDeletionClick = onDeleteClick,
    )
}

/**
 * The row shows or hides with the sectionEnter and sectionExit animation whenever the
 * isDevSettingsVisible flow emits a new value.
 */
@Composable
fun DevSettingsRow(
    model: AccountScreenViewModel,
    onDevSettingsClick: () -> Unit,
) {
    val isVisible by model.isDevSettingsVisible.collectAsState()

    AnimatedVisibility(
        visible = isVisible,
        enter = sectionEnter,
        exit = sectionExit,
    ) {
        AccountArrowTitleRow(
            title = stringResource(R.string.dev_settings),
            onClick = onDevSettingsClick,
        )
    }
}

/**
 * Chooses which dialog to draw from the requested value, and null draws nothing. Variants that
 * carry data are matched with is and read their fields, while PasswordChange, Deactivation and
 * Deletion are matched by equality. The phone and OTP dialogs cancel through
 * actions.edition.onOtpCancel instead of onDismiss. The OTP code goes straight to
 * onOtpCodeConfirmed without passing through onConfirm.
 */
@Composable
fun AccountDialogs(
    visibleDialog: AccountDialog?,
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit) -> Unit,
    actions: AccountActions,
) {
    when (visibleDialog) {
        null -> Unit

        is AccountDialog.EmailChange -> {
            AccountEmailDialog(
                initialEmail = visibleDialog.initialEmail,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onEmailConfirmed = actions.edition.onEmailConfirmed,
            )
        }

        AccountDialog.PasswordChange -> {
            AccountPasswordChangeDialog(
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onPasswordConfirmed = actions.edition.onPasswordConfirmed,
            )
        }

        is AccountDialog.PhoneChange -> {
            AccountPhoneDialog(
                countries = visibleDialog.countries,
                onCancel = actions.edition.onOtpCancel,
                onConfirm = onConfirm,
                onPhoneConfirmed = actions.edition.onPhoneConfirmed,
            )
        }

        is AccountDialog.OtpCode -> {
            AccountOtpCodeDialog(
                resendAvailableAt = visibleDialog.resendAvailableAt,
                errorMessage = visibleDialog.errorMessage,
                errorMessageRequestId = visibleDialog.errorMessageRequestId,
                onCancel = actions.edition.onOtpCancel,
                onConfirm = actions.edition.onOtpCodeConfirmed,
                onResendClick = actions.edition.onOtpCodeResendClick,
            )
        }

        AccountDialog.Deactivation -> {
            // Deactivation takes no input, so confirming only hands onDeactivateConfirmed to
            // onConfirm. The lambda is keyed on both onConfirm and actions, so a new callback
            // replaces it.
            AppConfirmationDialog(
                title = stringResource(R.string.dialog_account_desactivation),
                onConfirm = remember(onConfirm, actions) {
                    { onConfirm(actions.management.onDeactivateConfirmed) }
                },
                onCancel = onDismiss,
            )
        }

        AccountDialog.Deletion -> {
            AccountDeletionDialog(
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onDeletionConfirmed = actions.management.onDeletionConfirmed,
            )
        }
    }
}

/**
 * A null initialEmail starts the field empty, and the closure still passes the original null along
 * with the new text.
 */
@Composable
fun AccountEmailDialog(
    initialEmail: String?,
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit) -> Unit,
    onEmailConfirmed: (String, String?) -> Unit,
) {
    val original = initialEmail.orEmpty()
    var value by remember(initialEmail) {
        mutableStateOf(TextFieldValue(original, TextRange(original.length)))
    }

    AppTextInputDialog(
        title = stringResource(R.string.account_new_mail_message),
        value = value,
        label = stringResource(R.string.prompt_email),
        keyboardCapitalization = KeyboardCapitalization.None,
        contentType = ContentType.EmailAddress,
        onValueChange = remember(value) { { newValue -> value = newValue } },
        onValidate = {
            val newEmail = value.text
            onConfirm {
                // newEmail was copied from the field when the user validated, so the closure sends
                // that text even if it runs later.
                onEmailConfirmed(newEmail, initialEmail)
            }
        },
        onDismissRequest = onDismiss,
        onCancel = onDismiss,
    )
}

/**
 * Both fields start empty and are remembered without keys, so they persist only while this dialog
 * stays composed. Reopening it after it has left the composition starts from blank fields.
 */
@Composable
fun AccountPasswordChangeDialog(
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit) -> Unit,
    onPasswordConfirmed: (String, String) -> Unit,
) {
    var oldPassword by remember { mutableStateOf(TextFieldValue()) }
    var newPassword by remember { mutableStateOf(TextFieldValue()) }

    AppPasswordChangeDialog(
        title = stringResource(R.string.account_new_password_message_new),
        oldPassword = oldPassword,
        newPassword = newPassword,
        oldPasswordLabel = stringResource(R.string.account_new_password_hint_old),
        newPasswordLabel = stringResource(R.string.account_new_password_hint_new),
        onOldPasswordChange = remember { { newValue -> oldPassword = newValue } },
        onNewPasswordChange = remember { { newValue -> newPassword = newValue } },
        onValidate = {
            val oldPasswordValue = oldPassword.text
            val newPasswordValue = newPassword.text
            onConfirm {
                // Both passwords were copied into locals at validation time, so the closure
                // carries those strings rather than reading the fields again when it runs.
                onPasswordConfirmed(oldPasswordValue, newPasswordValue)
            }
        },
        onDismissRequest = onDismiss,
        onCancel = onDismiss,
    )
}

@Composable
fun AccountPhoneDialog(
    countries: OtpCountries,
    onCancel: () -> Unit,
    onConfirm: (() -> Unit) -> Unit,
    onPhoneConfirmed: (String, String) -> Unit,
) {
    // Starts on the position of selectedCountry in the list. If that country is missing,
    // indexOfFirst returns -1 and coerceAtLeast(0) selects the first entry: with [FR, BE] and DE
    // selected, the index is 0. Keyed on countries, so a new list recomputes it. An empty list
    // still gives 0, and getOrNull then finds nothing when the user validates.
    var selectedIndex by remember(countries) {
        mutableIntStateOf(
            countries.countries
                .indexOfFirst { it.country == countries.selectedCountry }
                .coerceAtLeast(0)
        )
    }
    var localPhone by remember { mutableStateOf(TextFieldValue()) }

    PhoneInputDialog(
        title = stringResource(R.string.account_new_phone_message),
        list = countries.countries.map {
            // Options are mapped one-to-one in list order, so selectedIndex points to the same
            // country in both the options and countries.countries.
            PhonePrefixOption(country = it.country, prefix = it.prefix)
        },
        selectedIndex = selectedIndex,
        value = localPhone,
        hint = stringResource(R.string.prompt_phone),
        onPrefixSelected = remember(selectedIndex) { { index -> selectedIndex = index } },
        onPhoneChange = remember(localPhone) { { newValue -> localPhone = newValue } },
        onValidate = {
            // Nothing is submitted when the selected country has no prefix
            val phonePrefix = countries.countries.getOrNull(selectedIndex)?.prefix ?: return@PhoneInputDialog
            val localPhoneNumber = localPhone.text

            onConfirm {
                // Sends the prefix and the raw local number as two separate strings; no validation
                // of the number happens here.
                onPhoneConfirmed(phonePrefix, localPhoneNumber)
            }
        },
        onDismiss = onCancel,
        onCancel = onCancel,
    )
}

/**
 * The code field lives for as long as this dialog stays composed. A new error keeps its typed code
 * and only replaces the message.
 */
@Composable
fun AccountOtpCodeDialog(
    resendAvailableAt: Long,
    errorMessage: String?,
    errorMessageRequestId: Long,
    onCancel: () -> Unit,
    onConfirm: (String) -> Unit,
    onResendClick: () -> Unit,
) {
    var code by remember { mutableStateOf(TextFieldValue()) }
    // Keyed on errorMessageRequestId, so each new request id resets the local message to the
    // incoming errorMessage, even when the text is the same as before. Tapping the message or
    // typing clears only this local copy.
    var localErrorMessage by remember(errorMessageRequestId) {
        mutableStateOf(errorMessage)
    }

    CodeInputDialog(
        title = stringResource(R.string.account_otp_code_message),
        value = code,
        hint = stringResource(R.string.account_otp_code_hint),
        disclaimer = localErrorMessage,
        disclaimerKey = errorMessageRequestId,
        onDisclaimerClick = { localErrorMessage = null },
        onCodeChange = remember(code, localErrorMessage) {
            { newValue ->
                code = newValue.copy(
                    text = newValue.text.filter { it.isDigit() }.take(6)
                )
                // Typing drops non-digits and keeps at most six, so "12a-3456789" becomes
                // "123456", and any edit clears the current error message.
                localErrorMessage = null
            }
        },
        onValidate = remember(onConfirm) {
            {
                // An empty code is ignored, but a partial code with fewer than six digits is still
                // submitted.
                if (code.text.isNotEmpty()) {
                    onConfirm(code.text)
                }
            }
        },
        onCancel = onCancel,
        availableAt = resendAvailableAt,
        buttonLabel = { remainingSeconds ->
            if (remainingSeconds > 0) {
                // When remainingSeconds is above zero the button shows the cooldown text with that
                // number; at zero or below it shows the plain resend label.
                stringResource(
                    R.string.account_otp_code_resend_cooldown,
                    remainingSeconds,
                )
            } else {
                stringResource(R.string.account_otp_code_resend)
            }
        },
        onResend = onResendClick,
    )
}

/**
 * Asks for the current password before deletion, reusing the old-password hint as the field label
 * and showing the delete string on the validate button.
 */
@Composable
fun AccountDeletionDialog(
    onDismiss: () -> Unit,
    onConfirm: (() -> Unit) -> Unit,
    onDeletionConfirmed: (String) -> Unit,
) {
    var oldPassword by remember { mutableStateOf(TextFieldValue()) }

    AppPasswordConfirmationDialog(
        title = stringResource(R.string.account_deletion_title),
        message = stringResource(R.string.account_deletion_subtitle),
        password = oldPassword,
        passwordLabel = stringResource(R.string.account_new_password_hint_old),
        validateText = stringResource(R.string.delete),
        onPasswordChange = remember { { newValue -> oldPassword = newValue } },
        onValidate = {
            val oldPasswordValue = oldPassword.text
            onConfirm {
                // The password was read when the user validated and goes to onDeletionConfirmed
                // only when the closure passed to onConfirm runs.
                onDeletionConfirmed(oldPasswordValue)
            }
        },
        onDismissRequest = onDismiss,
        onCancel = onDismiss,
    )
}
