/*
 * Declares the UI events as subclasses nested in an open Events base. Each event carries only the
 * data its handler needs, such as a user, a picture, a flag or callbacks, and several carry none.
 * Nothing here dispatches or consumes them.
 */
package com.zenneto.util.event

import com.zenneto.data.account.AccountDataViewModel
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.news.News
import com.zenneto.data.registration.PictureLocal
import com.zenneto.data.thread.messages.ThreadMessage
import com.zenneto.data.user.User
import com.zenneto.data.user.picture.UserPicture
import com.zenneto.data.user.rating.Rating
import com.zenneto.helper.PermissionHelper

/**
 * The base is open rather than sealed, so a `when` over these types needs an else branch.
 */
open class Events {
    /**
     * Payload-free events are plain classes, not objects or data classes, so two instances never
     * compare equal.
     */
    class DataUpdated: Events()
    class ClickOnFailedThreadMessage(val threadMessage: ThreadMessage): Events()
    class UpdateRating(val rating: Rating?): Events()

    class ClickOnAddPicture: Events()
    class ClickOnGallery(val user: User?, val from: String?): Events()
    class ClickOnPicture(val user: User?): Events()
    class ClickOnEditBirthdate: Events()
    /**
     * Without the flag, skip is false.
     */
    class ClickOnRegistrationNext(val fragmentTag: String, val skip: Boolean = false): Events()

    /**
     * These carry the same nullable user and origin string as ClickOnGallery.
     */
    class ClickOnNextPicture(val user: User?, val from: String?): Events()
    class ClickOnPreviousPicture(val user: User?, val from: String?): Events()
    class ClickOnUser(val user: User): Events()
    class ClickOnThread(val user: User): Events()
    class ClickOnThreadsFilter: Events()
    class ClickOnNews(val news: News): Events()


    class ClickOnEditProfile(val configProfileField: ConfigProfileField): Events()
    class OnProfileEditingStateModified(val state: AccountDataViewModel.EditingState): Events()
    class ClickOnEditPicture: Events()
    class ClickOnPictureToEdit(val picture: UserPicture): Events()
    class ToUserListFragment(val key: String): Events()

    /**
     * Holds the file path plus three callbacks, whose names mark playback start, progress with a
     * Long position and Float duration, and the end.
     */
    class ClickOnPlayThreadMessageAudio(
        val filePath: String,
        val onThreadMessageAudioStarted: () -> Unit,
        val onProgress: (progress: Long, duration: Float) -> Unit,
        val onFinished: () -> Unit
    ): Events()
    /**
     * Pause and stop carry no path, so they name no file.
     */
    class ClickOnPauseThreadMessageAudio: Events()
    /**
     * Resume has no path and no start callback, only progress and finish.
     */
    class ClickOnResumeThreadMessageAudio(
        val onProgress: (progress: Long, duration: Float) -> Unit,
        val onFinished: () -> Unit
    ): Events()
    class ClickOnStopThreadMessageAudio: Events()

    class ClickOnPictureLocalToEdit(val picture: PictureLocal): Events()
    class ClickOnNextSurveyQuestion: Events()
    class ClickOnPreviousSurveyQuestion: Events()
    class ClickOnFinishSurvey: Events()
    class ClickOnShop: Events()
    class ClickOnModifyEmail: Events()
    class ClickOnModifyPassword: Events()
    class ClickOnBlockUser(val user: User): Events()
    /**
     * Only the pseudo string is kept, not the User from ClickOnBlockUser.
     */
    class BlockUserConfirmed(val distantUserPseudo: String): Events()
    class ClickOnReportUser(val user: User): Events()
    /**
     * isFAQ is false unless given.
     */
    class ClickOnLink(val url: String, val isFAQ: Boolean = false): Events()
    class ClickOnAskPermission(val permissionRequestCode: PermissionHelper.PermissionRequestCode): Events()
    class ClickOnSmartPhoto(val isActive: Boolean): Events()
    class ClickOnTrackingSettings: Events()
    /**
     * The user is private, so unlike the other events its value cannot be read outside this class.
     */
    class ClickOnCoverFreemium(private val user: User?): Events()
}
