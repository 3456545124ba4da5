/*
 * Loads swipe-screen user lists and the secret admirers limit for the UI. Each launching method
 * collects a repository flow in viewModelScope, wraps every emission's data in a SwipeData, passes
 * it through updateAndRetrieve and getCleanedResult, then hands it to updateLiveData. The two
 * child data view models are built before the init block so their states can be forwarded. The
 * suspend methods delegate directly to the list and user repositories, and the tutorial flag is
 * delegated to SwipeRepository.
 */
package com.talravan.data.swipe

import androidx.lifecycle.viewModelScope
import com.talravan.data.Result
import com.talravan.data.ResultState.Action
import com.talravan.data.base.BaseDataViewModel
import com.talravan.data.report.ReportReasonDataViewModel
import com.talravan.data.report.ReportReasonRepository
import com.talravan.data.user.UserDataViewModel
import com.talravan.data.user.UserEntity
import com.talravan.data.user.UserRepository
import com.talravan.data.user.rating.RatingRepository
import com.talravan.data.user.userlist.SwipeOptions
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.data.util.ratingCondition.RatingConditionRepository
import kotlinx.coroutines.launch

class SwipeDataViewModel(
  private val userListRepository: UserListRepository,
  private val userRepository: UserRepository,
  private val ratingRepository: RatingRepository,
  private val ratingConditionRepository: RatingConditionRepository,
  private val reportReasonRepository: ReportReasonRepository,
  private val swipeRepository: SwipeRepository
) : BaseDataViewModel() {

  // The results of these two data view models are forwarded to this view model's LiveData
  val userDataViewModel = UserDataViewModel(
    userRepository, ratingRepository, ratingConditionRepository)
  val reportReasonDataViewModel = ReportReasonDataViewModel(reportReasonRepository)
  /**
   * Read once at construction, so this keeps the reference the repository held at that moment.
   */
  val counterCharms = userListRepository.counterCharms

  init {
    // Property initializers and init blocks run in source order, so both child view models already
    // exist here.
    forwardStateFrom(userDataViewModel, reportReasonDataViewModel)
  }

  fun getSwipeUsers(action: Action, key: String, skipCache: Boolean = false,
                  swipeOptions: SwipeOptions = SwipeOptions()) {
    viewModelScope.launch {
      userListRepository.getUserList(
        action, key, true, false, skipCache, swipeOptions)
        .collect {
          // Every emission, for example a loading state followed by a success, posts its own
          // Result; a null data gives users = null, while non-list data throws ClassCastException.
          updateLiveData(getCleanedResult(it.updateAndRetrieve(
            SwipeData(users = it.data as List<*>?)))
          )
        }
    }
  }

  /**
   * Unlike getSwipeUsers, options default to null rather than a fresh SwipeOptions, and the cache
   * cannot be skipped.
   */
  fun getSwipeUsersNext(action: Action, key: String, swipeOptions: SwipeOptions? = null) {
    viewModelScope.launch {
      userListRepository.getUserListNext(action, key, swipeOptions).collect {
        updateLiveData(getCleanedResult(it.updateAndRetrieve(
          SwipeData(users = it.data as List<*>?)))
        )
      }
    }
  }

  suspend fun getCachedUser(userId: String) =
    userRepository.get(userId)

  suspend fun getListUsers(key: String) =
    userListRepository.getUsers(key)

  suspend fun deleteUserList(key: String) =
    userListRepository.delete(key)

  suspend fun removeUserFromList(key: String, userId: String) =
    userListRepository.removeUserOnList(key, userId)

  suspend fun copyUsersToAnOtherList(getType: String, saveType: String, excludeIds: List<String>) =
    userListRepository.copyUsersToAnOtherList(getType, saveType, excludeIds)

  suspend fun addUserAtFirstOnUserList(user: UserEntity, userType: String) =
    userListRepository.addUserAtFirstOnUserList(user, userType)

  suspend fun persistUser(user: UserEntity) =
    userRepository.update(user)

  suspend fun resetUserCacheTimers(userId: String) =
    userRepository.resetCacheTimers(userId)

  fun isTutorialSeen(): Boolean = swipeRepository.isTutorialSeen()

  fun markTutorialAsSeen() = swipeRepository.markTutorialAsSeen()

  fun getSecretAdmirersLimit(treatedCharms: Int) {
    viewModelScope.launch {
      userListRepository.getSecretAdmirersLimit(
        Action.GET_SECRET_ADMIRERS_LIMIT, treatedCharms).collect {
        // The emitted data is cast to Int?, so a null count is kept as null in SwipeData.
        updateLiveData(getCleanedResult(it.updateAndRetrieve(
          SwipeData(secretAdmirersCount = it.data as Int?)))
        )
      }
    }
  }

  /**
   * The optional screen callback runs synchronously first, and postValue then queues the result
   * for the main thread.
   */
  private fun updateLiveData(result: Result) {
    updateScreenViewModel?.invoke(result)
    // Several posts made before the main thread runs may leave observers seeing only the latest
    // one.
    resultStateLiveData.postValue(result)
  }
}
