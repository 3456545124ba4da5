/*
 * Builds the account screen from separate Compose sections, each showing a title and rows and
 * sending user actions back through lambdas or view-model calls. The push and email sections
 * observe LiveData from their view models, ask for a load once on entry if nothing is cached yet,
 * and turn the entities into ToggleRow values that AccountToggleSettingsSection shows as
 * checkboxes. The gender section matches a static config entry against observed search settings by
 * id. The theme section keeps local state that mirrors ThemeHelper's saved mode and writes each
 * choice back to it.
 */
package com.talravan.ui.account.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.talravan.R
import com.talravan.data.account.AccountEntity
import com.talravan.data.account.AccountSubscription
import com.talravan.data.config.searchSettings.ConfigSearchSettings
import com.talravan.data.notification.emailSettings.EmailSettingEntity
import com.talravan.data.notification.emailSettings.EmailSettingsDataViewModel
import com.talravan.data.notification.pushSettings.PushSettingsDataViewModel
import com.talravan.data.notification.pushSettings.PushSettingsEntity
import com.talravan.data.search.SearchSettingEntity
import com.talravan.helper.ThemeHelper
import com.talravan.ui.compose.composable.common.LabeledCheckbox
import com.talravan.ui.compose.composable.common.RadioGroup
import com.talravan.ui.compose.composable.common.RadioOption
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.search.SearchSettingsScreenViewModel
import java.util.Locale

/**
 * Shows the rows in a fixed order: email, password, optional phone, birthdate, city. Null email,
 * birthdate or city values become empty rows rather than hiding the row. The birthdate row gets
 * the big spacing and the city row gets the medium spacing.
 */
@Composable
fun AccountPersonalDataSection(
    entity: AccountEntity,
    showPhone: Boolean,
    onEmailClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onBirthdateClick: () -> Unit,
    onCityClick: () -> Unit
) {
    AccountSectionTitle(stringResource(R.string.account_title_datas))
    AccountClickableRow(entity.email.orEmpty(), onEmailClick)
    AccountClickableRow(stringResource(R.string.account_password), onPasswordClick)
    if (showPhone) {
        // A null or blank phone falls back to the placeholder label. For example, "  " fails
        // takeIf, becomes null, and the elvis operator picks the resource string.
        val phone = entity.phone.takeIf { !it.isNullOrBlank() } ?: stringResource(R.string.account_phone)
        AccountClickableRow(phone, onPhoneClick)
    }
    AccountArrowValueRow(entity.formattedBirthdate.orEmpty(), onBirthdateClick, TalravanTheme.dimen.big)
    AccountArrowValueRow(entity.user?.summary?.city.orEmpty(), onCityClick, TalravanTheme.dimen.medium)
}

@Composable
fun AccountToggleSettingsSection(title: String, toggles: List<ToggleRow>) {
    // Hides the title along with the rows, with an animation, whenever the list is empty, so a
    // section whose data has not loaded yet shows nothing at all.
    AnimatedVisibility(visible = toggles.isNotEmpty(), enter = sectionEnter, exit = sectionExit) {
        Column {
            AccountSectionTitle(title)
            // Wraps each label in an unstyled AnnotatedString and passes the row's callback to the
            // checkbox unchanged.
            toggles.forEach { toggleRow ->
                LabeledCheckbox(
                    labelText = AnnotatedString(toggleRow.label),
                    isChecked = toggleRow.isChecked,
                    onCheckedChange = toggleRow.onCheckedChange
                )
            }
        }
    }
}

@Composable
fun AccountLegalSection(
    onLegalNoticeClick: () -> Unit,
    onGeneralConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onCookiesPolicyClick: () -> Unit
) {
    AccountSectionTitle(stringResource(R.string.account_legal_notice_privacy_title))
    // Uses the same layout as the support links: x2Big spacing between links and medium bottom
    // padding.
    Column(
        modifier = Modifier.padding(bottom = TalravanTheme.dimen.medium),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.x2Big),
        horizontalAlignment = Alignment.Start
    ) {
        AccountSecondaryLink(stringResource(R.string.account_legal_notices), onLegalNoticeClick)
        AccountSecondaryLink(stringResource(R.string.account_general_condition_of_use), onGeneralConditionsClick)
        AccountSecondaryLink(stringResource(R.string.account_privacy_policy), onPrivacyPolicyClick)
        AccountSecondaryLink(stringResource(R.string.account_cookies_policy), onCookiesPolicyClick)
    }
}

@Composable
fun AccountSupportSection(
    showFaqArrow: Boolean,
    hasSubscription: Boolean,
    canDeleteAccount: Boolean,
    onFaqClick: () -> Unit,
    onManageSubscriptionClick: () -> Unit,
    onDeactivationClick: () -> Unit,
    onDeletionClick: () -> Unit
) {
    // showFaqArrow only sets the arrow's state; the links below render whatever its value.
    AccountArrowTitleRow(stringResource(R.string.support_faq), showFaqArrow, onFaqClick)
    Column(
        modifier = Modifier.padding(bottom = TalravanTheme.dimen.medium),
        verticalArrangement = Arrangement.spacedBy(TalravanTheme.dimen.x2Big),
        horizontalAlignment = Alignment.Start
    ) {
        // The manage link appears only for subscribers, deactivation always appears, and deletion
        // appears only when canDeleteAccount is true.
        if (hasSubscription) {
            AccountSecondaryLink(stringResource(R.string.support_manage_subscription), onManageSubscriptionClick)
        }
        AccountSecondaryLink(stringResource(R.string.support_account_deactivation), onDeactivationClick)
        if (canDeleteAccount) {
            AccountSecondaryLink(stringResource(R.string.support_account_deletion), onDeletionClick)
        }
    }
}

@Composable
fun AccountGenderPreferencesSection(
    model: SearchSettingsScreenViewModel,
    onGenderSelected: (HashMap<String, Int?>) -> Unit
) {
    // The cast below assumes this LiveData holds a List of SearchSettingEntity or null.
    val entityList by model.searchSettingsDataViewModel.data.observeAsState()
    // Has no keys, so the config lookup runs once while this composable stays in composition. A
    // later change to configList is not seen until the section is composed again from scratch.
    val configSettings = remember {
        ConfigSearchSettings.configList?.firstOrNull {
            it.type == ConfigSearchSettings.Type.SINGLE_SOUGHT_GENDERS.type
        }
    }
    // Recomputed when the observed list changes. It is null when no SINGLE_SOUGHT_GENDERS config
    // exists, when that config has no id, or when no entity has a matching id.
    val gendersSettings = remember(configSettings, entityList) {
        configSettings?.let { settings ->
            settings.id?.let { id -> (entityList as List<SearchSettingEntity>?)?.firstOrNull { it.id == id } }
        }
    }

    // The search title stays visible even when the gender choice below is hidden.
    AccountSectionTitle(stringResource(R.string.search_title))

    AnimatedVisibility(visible = gendersSettings != null, enter = sectionEnter, exit = sectionExit) {
        gendersSettings?.let {
            // Lowercasing with Locale.ROOT keeps the label the same whatever the device language
            // is.
            val label = configSettings?.fieldLabel?.lowercase(Locale.ROOT)
            SoughtGenderChoice(label, it, onGenderSelected)
        }
    }
}

@Composable
fun AccountSubscriptionSection(
    subscription: AccountSubscription,
    showArrow: Boolean,
    onClick: () -> Unit
) {
    // showArrow only sets the arrow's state; the subscription rows below render whatever its
    // value.
    AccountArrowTitleRow(stringResource(R.string.account_title_my_sub), showArrow, onClick)

    // The value slot shows charms per period only when that flag allows it. Otherwise it passes
    // null, leaving just the name.
    if (subscription.isSubNameVisible()) {
        AccountLabelValueRow(
            label = subscription.name.orEmpty(),
            value = if (subscription.isSubCharmsByPeriodVisible()) subscription.subCharmsByPeriod else null
        )
    }

    // The expiration row needs both hasSub and a non-null subExpiration.
    if (subscription.hasSub) {
        subscription.subExpiration?.let {
            AccountLabelValueRow(stringResource(R.string.account_sub_until), it)
        }
    }

    // The charms stock row is always shown, while the boost and extra-charm rows below each depend
    // on their own visibility check.
    AccountLabelValueRow(stringResource(R.string.account_sub_charms), subscription.charmsStockString)

    if (subscription.isBoostStockVisible()) {
        AccountLabelValueRow(stringResource(R.string.account_sub_boosts), subscription.boostStockString)
    }
    if (subscription.isCharmsExtraStockVisible()) {
        AccountLabelValueRow(stringResource(R.string.account_sub_charms_extra), subscription.charmsExtraString)
    }
}

@Composable
fun AccountPushSettingsSection(model: PushSettingsDataViewModel) {
    val entity by model.data.observeAsState()
    val pushTypes = (entity as PushSettingsEntity?)?.pushTypes

    // Keyed on Unit, so it runs once on entering composition and reads pushTypes as it was then.
    // It loads only when nothing is cached and does not run again when the data arrives.
    LaunchedEffect(Unit) {
        if (pushTypes.isNullOrEmpty()) {
            model.loadPushSettings()
        }
    }

    AccountToggleSettingsSection(
        title = stringResource(R.string.account_title_push_settings),
        toggles = pushTypes.orEmpty().map { type ->
            ToggleRow(type.label.orEmpty(), type.actualValue == 1) {
                model.onPushTypeToggled(type, if (it) 1 else 0)
            }
        }
    )
}

@Composable
fun AccountEmailSettingsSection(model: EmailSettingsDataViewModel) {
    // Follows the same observe-then-load-once pattern as the push section, but the view model's
    // callback here takes the Boolean directly.
    val entityList = model.data.observeAsState().value as List<EmailSettingEntity>?

    LaunchedEffect(Unit) {
        if (entityList.isNullOrEmpty()) {
            model.getEmailSettings()
        }
    }

    AccountToggleSettingsSection(
        title = stringResource(R.string.account_title_email_settings),
        toggles = entityList.orEmpty().map { entity ->
            ToggleRow(entity.label.orEmpty().lowercase(), entity.isEnabled) {
                model.onEmailSettingToggled(entity, it)
            }
        }
    )
}

@Composable
fun AccountThemeModeSection() {
    // Seeded once from ThemeHelper, so the radio selection updates as soon as the user picks a
    // mode, without reading the saved value again.
    val savedMode = remember { mutableStateOf(ThemeHelper.getSavedMode()) }
    AccountSectionTitle(stringResource(R.string.account_title_theme_mode_settings))
    // Creates one option per ThemeMode entry, in declaration order, and the exhaustive when forces
    // a new string branch for any added mode. onSelect casts the key back to ThemeMode, then
    // updates the local state and applies the theme.
    RadioGroup(
        list = ThemeHelper.ThemeMode.entries.map { mode ->
            RadioOption(
                key = mode,
                label = stringResource(
                    when (mode) {
                        ThemeHelper.ThemeMode.LIGHT -> R.string.account_title_theme_mode_light
                        ThemeHelper.ThemeMode.DARK -> R.string.account_title_theme_mode_dark
                        ThemeHelper.ThemeMode.SYSTEM -> R.string.account_title_theme_mode_system
                    }
                )
            )
        },
        selected = savedMode.value,
        onSelect = { mode ->
            savedMode.value = mode as ThemeHelper.ThemeMode
            ThemeHelper.setTheme(mode)
        }
    )
}
