/*
 * Declares the closed set of one-off UI events a screen can emit, each as its own small class.
 * Most of them carry the data their handler needs, such as a user, a URI, a tracking source value
 * or callbacks. Because the hierarchy is sealed, a when over Events can be exhaustive. None of the
 * classes override equals, so two instances are equal only when they are the same object.
 */
package com.talravan.util.event

import android.net.Uri

import com.talravan.data.survey.SurveyEntity
import com.talravan.data.user.UserEntity
import com.talravan.domain.news.News
import com.talravan.domain.thread.ThreadMessage
import com.talravan.helper.PermissionHelper
import com.talravan.helper.shop.ContextualShopHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.ui.search.magicSearch.MagicSearchCriteriaEdit

/**
 * One-off UI events, some of them carrying the data needed to handle them.
 */
sealed class Events {
    /**
     * Carries only the distant user's pseudo as a string, not the whole UserEntity that
     * ClickOnBlockUser holds.
     */
    class BlockUserConfirmed(val distantUserPseudo: String) : Events()
    class ClickOnAskPermission(val permissionRequestCode : PermissionHelper.PermissionRequestCode) : Events()
    /**
     * isFAQ defaults to false, so an ordinary link click passes only the url.
     */
    class ClickOnLink(val url: String, val isFAQ: Boolean = false) : Events()
    class QuitPictureGallery : Events()
    class ClickOnPartnerCookiesPolicy : Events()
    class ClickOnTrackingSettings : Events()
    class SearchSettingsLoaded : Events()
    class ClickOnEditPicture : Events()
    class ClickOnEditBirthdate : Events()
    class ClickOnEditAddress : Events()
    class ClickOnShop : Events()
    class ClickOnBlockUser(val user: UserEntity) : Events()
    class ClickOnReportUser(private val user: UserEntity) : Events()
    class ClickOnLeftButtonProfileOther : Events()
    class ClickOnRightButtonProfileOther : Events()
    /**
     * user is nullable, so the handler has to cope with a picture click that has no user.
     */
    class ClickOnPicture(val user: UserEntity?) : Events()
    class ClickOnUser(val user: UserEntity) : Events()
    class ClickOnUserRating : Events()
    class ClickOnThread(val user: UserEntity) : Events()
    class ClickOnThreadsFilter : Events()
    class ClickOnFailedThreadMessage(val threadMessage: ThreadMessage) : Events()
    class ClickOnStopThreadMessageAudio : Events()
    class ClickOnPauseThreadMessageAudio : Events()
    /**
     * Besides the file path, it carries three callbacks that the handler uses to report playback:
     * one at start, onProgress with a Long and a Float, and onFinished.
     */
    class ClickOnPlayThreadMessageAudio(val filePath: String, val onThreadMessageAudioStarted: () -> Unit, val onProgress: (Long, Float) -> Unit, val onFinished: () -> Unit) : Events()
    /**
     * Carries no file path, only fresh progress and finish callbacks.
     */
    class ClickOnResumeThreadMessageAudio(val onProgress: (Long, Float) -> Unit, val onFinished: () -> Unit) : Events()
    class ClickOnNews(val news: News) : Events()
    class ClickOnAstroLove(val user: UserEntity) : Events()
    class ClickOnFreemiumRestrictedProfile() : Events()
    /**
     * Pairs the user with a SurveyEntity.MatchingSurveyState, so the handler can act on that
     * state.
     */
    class ClickOnMatchingSurvey(val user: UserEntity, val state: SurveyEntity.MatchingSurveyState) : Events()
    class ClickOnMagicModeButtonProfileOther(val user: UserEntity) : Events()
    class OpenMagicSearchCriteriaBSD(val edit: MagicSearchCriteriaEdit) : Events()
    class LaunchMagicSearch(val query: String, val sourceValue: BiTrackerHelper.MagicSearchSourceValue) : Events()
    /**
     * from is nullable, so the event can be sent without naming where the navigation started.
     */
    class NavigateToCameraAnalyse(val uri: Uri, val from: String?) : Events()
    class CameraAnalyseSendPicture(val uri: Uri) : Events()
    class CameraAnalyseCancel : Events()
    /**
     * Combines the shop type, the tracking source value and a freemium flag into one event.
     */
    class OpenContextualShopFromSwipe(val contextualShopType: ContextualShopHelper.ContextualShopType, val sourceValue: BiTrackerHelper.BuySourceValue, val isFreemium: Boolean) : Events()
    class RefreshHomeProducts(val cancelMagicSearch: Boolean) : Events()
    class BoostOpenShop(val sourceValue: BiTrackerHelper.BaseSourceValue) : Events()
    class BoostShowMultipleChoiceDialog() : Events()
    class BoostShowConfirmDialog() : Events()
    class BoostReleaseAction() : Events()
    class QuitSwipeFragment() : Events()
}
