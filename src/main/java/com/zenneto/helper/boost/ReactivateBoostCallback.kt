/*
 * Handles the response to a boost reactivation request. On success it clears the stored boosts and
 * stores the parsed boost. It then refreshes the home actions if a fragment is given, and
 * otherwise only the toolbar animation. Errors and failures just show a message.
 */
package com.zenneto.helper.boost

import androidx.core.view.isVisible
import com.zenneto.data.api.ApiReturnObject
import com.zenneto.data.boost.BoostDao
import com.zenneto.extension.status
import com.zenneto.extension.CallbackStatus
import com.zenneto.helper.parser.Parser
import com.zenneto.network.APIError
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.home.HomeFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReactivateBoostCallback(private val homeFragment: HomeFragment?, private val activity: LoggedActivity) : Callback<ApiReturnObject> {

	override fun onResponse(call: Call<ApiReturnObject>, response: Response<ApiReturnObject>) {
		when (val status = response.status) {
			CallbackStatus.SUCCESS -> {
				BoostDao.deleteAll()
				// The value passed here is null when the body, its data or the parse result is
				// missing.
				BoostDao.update(response.body()?.data?.let { Parser.parseBoost(it) }) {
					// The third argument is true when the boost counter is hidden.
					homeFragment?.let { fragment ->
						BoostHelper.setActionByState(activity, fragment, !fragment.bind.homeBoostCounter.isVisible, true)
					} ?: kotlin.run {
						activity.toolbarAnimationForceRefresh()
					}
				}
			}
			CallbackStatus.ERROR -> APIError.showErrorMessage(response)
			else -> APIError.logWrongResponseParsing(status)
		}
	}

	override fun onFailure(call: Call<ApiReturnObject>, t: Throwable) = APIError.showFailureMessage(t)
}
