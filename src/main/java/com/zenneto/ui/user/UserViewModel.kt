/*
 * Holds one User in the dataLiveData of BaseDataViewModel and turns UI clicks into one-shot Event
 * objects posted to eventsLiveData. The secondary constructor attaches LiveData supplied by the
 * caller before storing the user, so the caller's observers receive these events. Click handlers
 * read the current user when the click happens, so they carry the last value set.
 */
package com.zenneto.ui.user

import androidx.lifecycle.MutableLiveData

import com.zenneto.data.ResultState
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.user.User
import com.zenneto.util.event.Event
import com.zenneto.util.event.Events

class UserViewModel : BaseDataViewModel<User>() {

    constructor(
        user: User,
        onMainThread: Boolean,
        resultStateLiveData: MutableLiveData<ResultState>,
        eventsLiveData: MutableLiveData<Event<Events>>
    ) : this() {
        setLiveData(resultStateLiveData, eventsLiveData)
        setUser(user, onMainThread)
    }

    /**
     * A null user is ignored and leaves the previous value. postValue works off the main thread
     * and delivers later on it, keeping only the last of several quick posts. Direct assignment
     * must run on the main thread and updates at once.
     */
    fun setUser(user: User?, onMainThread: Boolean = false) {
        user?.also {
            if (!onMainThread)
                dataLiveData.postValue(it)
            else
                dataLiveData.value = it
        }
    }

    /**
     * Posts nothing while no user is set.
     */
    fun onClickOnUser() {
        data.value?.also { user ->
            eventsLiveData.postValue(Event(Events.ClickOnUser(user = user)))
        }
    }

    /**
     * Unlike onClickOnUser, this handler and the picture and gallery handlers below post even when
     * no user is set, carrying null.
     */
    fun onClickOnPicture() {
        eventsLiveData.postValue(Event(Events.ClickOnPicture(data.value)))
    }

    fun onClickOnCoverFreemium() {
        eventsLiveData.postValue(Event(Events.ClickOnCoverFreemium(data.value)))
    }

    fun onClickOnPreviousPicture(from: String?) {
        eventsLiveData.postValue(Event(Events.ClickOnPreviousPicture(data.value, from)))
    }

    fun onClickOnGallery(from: String?) {
        eventsLiveData.postValue(Event(Events.ClickOnGallery(data.value, from)))
    }

    fun onClickOnNextPicture(from: String?) {
        eventsLiveData.postValue(Event(Events.ClickOnNextPicture(data.value, from)))
    }

    fun onClickOnEditPicture() {
        eventsLiveData.postValue(Event(Events.ClickOnEditPicture()))
    }

    /**
     * Like onClickOnUser, this is skipped while no user is set.
     */
    fun onClickOnThread() {
        data.value?.also { user ->
            eventsLiveData.postValue(Event(Events.ClickOnThread(user)))
        }
    }

    fun onClickOnShop() {
        eventsLiveData.postValue(Event(Events.ClickOnShop()))
    }
}
