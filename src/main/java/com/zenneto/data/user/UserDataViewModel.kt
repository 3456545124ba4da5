/*
 * Holds one User in LiveData and sends user actions through the repository: loading astrology
 * magic-mode data, and sending a charm or a contact authorization. Each repository flow is
 * collected in viewModelScope, and each emitted Result goes through updateLiveData. updateLiveData
 * posts the user, posts the cleaned result state, and calls updateScreenViewModel when it is set.
 * The charm path blocks a per-user "CHARM_SEND" button before the request and unblocks it in
 * getUpdatedUserAfterCharm for every emitted result.
 */
package com.zenneto.data.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.Result
import com.zenneto.data.ResultState
import com.zenneto.data.account.Account
import com.zenneto.data.base.BaseDataViewModel
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.userType.Charm
import com.zenneto.helper.ActionLimiterHelper
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.network.TrackerHelper
import kotlinx.coroutines.launch

class UserDataViewModel(val userRepository: UserRepository) : BaseDataViewModel<User>(){

    /**
     * The observer is not tied to a lifecycle. On each user change it sets the profile's user and
     * reassigns the same value, so observers of magicModeProfile are notified.
     */
    fun initFromMagicModeProfileViewModel(magicModeProfile: MutableLiveData<MagicModeProfileDataViewModel.MagicModeProfile>){
        getData().observeForever {
            magicModeProfile.value?.user = this
            magicModeProfile.value = magicModeProfile.value
        }
    }


    /**
     * A null user is ignored, so the current value stays.
     */
    fun setUser(user: User?){
        if(user != null){
            dataLiveData.value = user
        }
    }


    fun getUserMagicModeAstrolove(){
        val action = ResultState.Action.GET_USER_ON_MAGICMODE_ASTROLOVE

        viewModelScope.launch {
            val userId = getData().value?.id
            val user = UserDao.get(userId)
            // If no stored user is found for the current id, an error result is posted and no
            // request is made.
            if(user == null){
                updateLiveData(Result.error(null, action, AumApp.getString(R.string.magic_mode_infos_incomplete)))
                return@launch
            }

            val query = userRepository.getUserMagicModeAstrolove(action, user, user.getFieldsAndIncludes(false, false, false, true, false), true, null)
            query.collect {
                updateLiveData(getCleanedResult(it))
            }
        }
    }


    fun postCharmOrAuthorize(userListType: String) {
        // Does nothing when no user is loaded.
        val distantUser = getData().value ?: return
        // On success only POST_CHARM uses up an account charm; an authorization only updates the
        // captured user.
        val updateLiveDataAfterAction = {result: Result<*>, isAuthorize : Boolean ->
            val updatedUser = getUpdatedUserAfterCharm(result, distantUser,
                    {
                        if(result.action == ResultState.Action.POST_CHARM)
                            Account.useCharm()
                    }, {
                // The charm is applied to the captured distant user
                distantUser.charm(result.data as? Charm, isAuthorize, result.status)
            })

            updateLiveData(updatedUser)
        }

        viewModelScope.launch {
            // If the limiter refuses to block the button, nothing is sent.
            if(!ActionLimiterHelper.blockButton(distantUser.id, "CHARM_SEND")) return@launch

            // Girl accounts with the legacy charm module authorize contact instead of sending a
            // charm.
            if(PreferencesAccountHelper.isAccountGirl() && ApplicationDao.isModuleLegacyCharmEnabled()){
                val track = TrackerHelper.Track(userListType, TrackerHelper.SourceValue.CLICK.value)
                val query = userRepository.authorizeContactUser(ResultState.Action.AUTHORIZE_CONTACT_USER, distantUser.id, track)
                query.collect {
                    updateLiveDataAfterAction(it, true)
                }
            }

            else{
                val track = TrackerHelper.Track(userListType, TrackerHelper.SourceValue.CLICK.value)
                val query = userRepository.postCharm(ResultState.Action.POST_CHARM, distantUser.id, track)
                query.collect {
                    updateLiveDataAfterAction(it, false)
                }
            }
        }
    }


    /**
     * Account and user updates run only on SUCCESS, but the button is released for every status.
     */
    fun getUpdatedUserAfterCharm(result: Result<*>, distantUser: User, updateAccount: () -> Unit,
                                 updateDistantUser: (User) -> Unit): Result<User>{

        if(ResultState.Status.SUCCESS == result.status){
            updateAccount()
            updateDistantUser(distantUser)
        }

        ActionLimiterHelper.releaseButton(distantUser.id, "CHARM_SEND")
        return result.updateAndRetrieve(distantUser)
    }


    /**
     * postValue allows calls from any thread; the user is posted only when the result carries
     * data.
     */
    private fun updateLiveData(resultIn: Result<out User>){
        resultIn.data?.let {
            dataLiveData.postValue(it)
        }

        resultStateLiveData.postValue(getCleanedResult(resultIn))

        updateScreenViewModel?.let {
            it(resultIn)
        }
    }
}
