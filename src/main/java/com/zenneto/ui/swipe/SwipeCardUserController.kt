/*
 * Turns profile-screen view model events into actions on a swipe card's profile header. The
 * observer is registered in init against the given lifecycle owner and passes each event's content
 * to handleAction. onDestroy removes that same observer. Picture clicks move the picture pager and
 * may record a visit, while gallery and freemium-cover clicks send broadcasts. updateViewModel
 * replaces the user that the view model holds.
 */
package com.zenneto.ui.swipe

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenneto.data.user.User
import com.zenneto.databinding.ProfileOtherBlocBinding
import com.zenneto.helper.BroadcastHelper
import com.zenneto.network.TrackerHelper
import com.zenneto.ui.profile.ProfileScreenViewModel
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class SwipeCardUserController(
    lifecycleOwner: LifecycleOwner,
    private var profileScreenViewModel: ProfileScreenViewModel,
    private var bind: ProfileOtherBlocBinding,
    var blurred: Boolean = false
) {

    /**
     * handleAction runs only when contentIfNotHandled returns non-null content.
     */
    private val userViewModelEventsObserver = Observer<Event<Events>> { event ->
        event.contentIfNotHandled?.let { content -> handleAction(content) }
    }

    init {
        profileScreenViewModel.events.observe(lifecycleOwner, userViewModelEventsObserver)
    }

    fun handleAction(event: Events) {
        when (event) {
            is Events.ClickOnPreviousPicture -> {
                bind.blocProfileHeader.profilePagerPictures.moveAlphaToNextPicture(false)
                // A visit is posted only when the summary's sex is 0, so a null user or a null
                // summary skips it.
                if (event.user?.summary?.sex == 0)
                    event.user.postVisit(event.from, TrackerHelper.SourceValue.CLICK_PICTURE.value)
            }
            is Events.ClickOnGallery -> {
                event.user?.run {
                    when {
                        // Your own profile with no pictures opens picture editing. A profile with
                        // pictures opens the gallery at the pager's current position. Anyone else
                        // with no pictures gets no action.
                        me && !hasPicture() -> BroadcastHelper.throwBroadcast("TO_PICTURE_EDIT")
                        hasPicture() -> {
                            BroadcastHelper.throwBroadcast(
                                "TO_PICTURE_GALLERY",
                                hashMapOf(
                                    "PICTURES_POS" to bind.blocProfileHeader.profilePagerPictures.currentItem,
                                    "ID" to id.toString()
                                )
                            )
                            // Unlike the picture arrows, a gallery click posts the visit without
                            // the sex check.
                            postVisit(event.from, TrackerHelper.SourceValue.CLICK_GALLERY.value)
                        }
                    }
                }
            }
            is Events.ClickOnNextPicture -> {
                bind.blocProfileHeader.profilePagerPictures.moveAlphaToNextPicture(true)
                if (event.user?.summary?.sex == 0)
                    event.user?.postVisit(event.from, TrackerHelper.SourceValue.CLICK_PICTURE.value)
            }
            is Events.ClickOnCoverFreemium -> {
                // This broadcast carries no user id, so it is sent even when the event has no
                // user.
                BroadcastHelper.throwBroadcast("TO_PICTURE_GALLERY", hashMapOf("FREEMIUM" to true))
            }
        }
    }

    fun onDestroy() {
        profileScreenViewModel.events.removeObserver(userViewModelEventsObserver)
    }

    /**
     * The user is replaced without a null check, so null clears it.
     */
    fun updateViewModel(user: User?) {
        profileScreenViewModel.userDataViewModel.user = user
    }
}
