/*
 * Shows the astrolove part of a magic-mode profile by switching between a loader, a data container
 * and an error text. initUi asks the user data view model for the astrolove data. The observer on
 * the shared resultState reacts only to GET_USER_ON_MAGICMODE_ASTROLOVE, so results for other
 * actions on the same LiveData are ignored. newInstance must set the view model before
 * onCreateView runs, because the binding reads that lateinit field.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenneto.data.ResultState
import com.zenneto.data.ResultState.Action.GET_USER_ON_MAGICMODE_ASTROLOVE
import com.zenneto.data.ResultState.Status.*
import com.zenneto.databinding.MagicModeAstroloveFragmentBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel

class MagicModeAstroloveFragment : BaseMagicModeFragment() {
    lateinit var bind: MagicModeAstroloveFragmentBinding

    companion object {
        /**
         * Assigns the view model straight to the field on the new instance rather than passing it
         * through fragment arguments.
         */
        fun newInstance(
            magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel
        ) = MagicModeAstroloveFragment().apply {
            this.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = MagicModeAstroloveFragmentBinding.inflate(inflater, container, false)
            .also {
                // Without a lifecycle owner, LiveData used in the layout's bindings would not
                // update the views.
                it.lifecycleOwner = this@MagicModeAstroloveFragment
                it.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
            }
        return bind.root
    }

    override fun initObservers() {
        super.initObservers()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // the binding is never touched after that.
        magicModeProfileScreenViewModel.resultState.observe(viewLifecycleOwner, {
            if (canHandleApiAction(it)) {
                when (it.status) {
                    SUCCESS -> setVisibility(false)
                    LOADING -> setVisibility(true)
                    // A missing subscription is shown the same way as an error or failure.
                    NEED_SUB, ERROR, FAILURE -> setError(it.errorMessage)
                    // Refresh and paging states leave the current views unchanged.
                    LOADING_REFRESH, LOADING_MORE -> {
                    }
                }
            }
        })
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        magicModeProfileScreenViewModel.magicModeProfileDataViewModel.apply {
            userDataViewModel.getUserMagicModeAstrolove()
        }
    }

    /**
     * With isLoading true, the loader fades in while the data container and error text hide. With
     * false, the data container fades in while the loader and error text hide.
     */
    fun setVisibility(isLoading: Boolean) {
        AnimationHelper.toggleAlphaAnimation(
            200L,
            View.VISIBLE,
            if (isLoading) bind.loader else bind.dataContainer
        )
        AnimationHelper.toggleAlphaAnimation(
            200L,
            View.GONE,
            if (isLoading) bind.dataContainer else bind.loader,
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
            bind.dataContainer,
            bind.loader
        )
        // A null message keeps whatever text the error view already shows.
        errorText?.let {
            bind.errorText.text = errorText
        }
    }

    private fun canHandleApiAction(resultState: ResultState): Boolean {
        return when (resultState.action) {
            GET_USER_ON_MAGICMODE_ASTROLOVE -> true
            else -> false
        }
    }
}
