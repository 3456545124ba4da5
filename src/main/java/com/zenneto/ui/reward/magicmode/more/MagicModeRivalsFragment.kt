/*
 * Shows a user's rivals in a fragment that switches between a loader, the list and an error text.
 * newInstance hands in the shared profile view model, and onCreateView binds it into the layout.
 * initUi scrolls to the top and requests rivals. The resultState observer then reacts only to
 * GET_USERS_RIVALS results, animating which view is shown.
 */
package com.zenneto.ui.reward.magicmode.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenneto.data.ResultState
import com.zenneto.databinding.MagicModeRivalsFragmentBinding
import com.zenneto.helper.animation.AnimationHelper
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel

class MagicModeRivalsFragment : BaseMagicModeFragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * initUi and the visibility helpers need the view to exist first.
     */
    lateinit var bind: MagicModeRivalsFragmentBinding

    companion object {
        /**
         * The view model is set on the new instance directly rather than passed through arguments.
         */
        fun newInstance(magicModeProfileScreenViewModel: MagicModeProfileScreenViewModel) = MagicModeRivalsFragment().also {
            it.magicModeProfileScreenViewModel = magicModeProfileScreenViewModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = MagicModeRivalsFragmentBinding.inflate(inflater, container, false).apply {
            // Lets LiveData expressions bound in the layout refresh as the fragment's lifecycle
            // allows.
            lifecycleOwner = this@MagicModeRivalsFragment
            magicModeProfileScreenViewModel = this@MagicModeRivalsFragment.magicModeProfileScreenViewModel
        }
        return bind.root
    }

    override fun initObservers() {
        super.initObservers()
        // The LiveData carries results for other actions too, and canHandleApiAction drops those.
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        magicModeProfileScreenViewModel.resultState.observe(viewLifecycleOwner) {
            if (canHandleApiAction(it)) {
                when (it.status) {
                    ResultState.Status.SUCCESS -> {
                        setVisibility(false)
                    }
                    ResultState.Status.LOADING -> {
                        setVisibility(true)
                    }
                    // Every failure status shows the error text. A null message keeps whatever
                    // text was already shown.
                    ResultState.Status.NEED_SUB, ResultState.Status.ERROR, ResultState.Status.FAILURE -> {
                        setError(it.errorMessage)
                    }
                    ResultState.Status.LOADING_REFRESH, ResultState.Status.LOADING_MORE -> {
                        // Nothing
                    }
                }
            }
        }
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // Returns the list to its first item before the rivals are fetched again.
        bind.rivalsRecyclerview.smoothScrollToPosition(0)
        // The safe-call chain can yield a null id, and it is passed on as is.
        magicModeProfileScreenViewModel.magicModeProfileDataViewModel.getRivals(magicModeProfileScreenViewModel.data?.user?.data?.value?.id)
    }

    /**
     * Shows the loader while loading and the list otherwise, hiding the other of the two. The
     * error text is hidden in both cases.
     */
    fun setVisibility(isLoading: Boolean) {
        // 0 is the value of View.VISIBLE.
        AnimationHelper.toggleAlphaAnimation(
            200L,
            isVisible = 0,
            if (isLoading) bind.loader else bind.rivalsRecyclerview
        )

        AnimationHelper.toggleAlphaAnimation(
            200L,
            isVisible = View.GONE,
            if (isLoading) bind.rivalsRecyclerview else bind.loader, bind.errorText
        )
    }

    fun setError(errorText: String?) {
        AnimationHelper.toggleAlphaAnimation(200L, isVisible = 0, bind.errorText)
        AnimationHelper.toggleAlphaAnimation(
            200L, isVisible = View.GONE,
            bind.rivalsRecyclerview, bind.loader
        )
        errorText?.let {
            bind.errorText.text = it
        }
    }

    private fun canHandleApiAction(resultState: ResultState): Boolean = when (resultState.action) {
        ResultState.Action.GET_USERS_RIVALS -> true
        else -> false
    }
}
