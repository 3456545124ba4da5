/*
 * Shows the user's ratings inside the magic-mode profile, moving between a loader, a data block
 * and an error text. initUi starts the ratings request, and the observer on the shared resultState
 * handles only GET_USER_RATINGS results. Success reveals the data block, loading reveals the
 * loader, and failures reveal the error text. The view model has to be assigned by newInstance
 * before the binding is inflated.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenneto.data.ResultState
import com.zenneto.data.ResultState.Action.GET_USER_RATINGS
import com.zenneto.data.ResultState.Status.*
import com.zenneto.databinding.MagicModeRatingFragmentBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel

class MagicModeRatingFragment : BaseMagicModeFragment() {
    lateinit var bind: MagicModeRatingFragmentBinding

    companion object {
        fun newInstance(magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel) =
            MagicModeRatingFragment().apply {
                // The view model is set on the field directly, not through a Bundle.
                this.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = MagicModeRatingFragmentBinding.inflate(inflater, container, false)
            .also {
                // The binding needs the fragment as lifecycle owner so its LiveData expressions
                // refresh.
                it.lifecycleOwner = this@MagicModeRatingFragment
                it.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
            }

        return bind.root
    }

    override fun initObservers() {
        super.initObservers()
        // The observer is bound to the view's lifecycle, not the fragment's, and is dropped when
        // the view goes away.
        magicModeProfileScreenViewModel.resultState.observe(viewLifecycleOwner, {
            if (canHandleApiAction(it)) {
                when (it.status) {
                    SUCCESS -> setVisibility(false)
                    LOADING -> setVisibility(true)
                    NEED_SUB, ERROR, FAILURE -> setError(it.errorMessage)
                    // Refresh and load-more states are ignored here.
                    LOADING_REFRESH, LOADING_MORE -> {
                    }
                }
            }
        })
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        magicModeProfileScreenViewModel.magicModeProfileDataViewModel.apply {
            // Each step of the id lookup is nullable, so getRatings gets null whenever the user
            // data has not loaded yet.
            getRatings(magicModeProfileScreenViewModel.data?.user?.data?.value?.id)
        }
    }

    /**
     * When loading, the loader shows and the data block and error text hide. Otherwise the data
     * block shows and the loader and error text hide.
     */
    fun setVisibility(isLoading: Boolean) {
        AnimationHelper.toggleAlphaAnimation(
            200L,
            View.VISIBLE,
            if (isLoading) bind.loader else bind.dataBloc
        )
        AnimationHelper.toggleAlphaAnimation(
            200L,
            View.GONE,
            if (isLoading) bind.dataBloc else bind.loader,
            bind.errorText
        )
    }

    fun setError(errorText: String?) {
        AnimationHelper.toggleAlphaAnimation(
            200L,
            View.VISIBLE,
            bind.errorText
        )
        AnimationHelper.toggleAlphaAnimation(
            200L,
            View.GONE,
            bind.dataBloc,
            bind.loader
        )
        // When the message is null, the previous error text is left in place.
        errorText?.let {
            bind.errorText.text = errorText
        }
    }

    private fun canHandleApiAction(resultState: ResultState): Boolean {
        return when (resultState.action) {
            GET_USER_RATINGS -> true
            else -> false
        }
    }
}
