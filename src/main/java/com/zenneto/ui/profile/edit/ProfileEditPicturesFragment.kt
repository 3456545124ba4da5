/*
 * Shows the profile pictures edit screen on top of BasePicturesEditFragment. The outer layout and
 * the nested pictures block are both bound to the inherited pictureScreenViewModel, with this
 * fragment as lifecycle owner. The toolbar becomes the support action bar, shows no title, and its
 * back arrow goes through the back dispatcher. Changes to the smart choice switch are sent to the
 * view model only when they differ from the account's current smartphotoUserEnabled flag.
 */
package com.zenneto.ui.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.adopteunmec.androidbr.R
import com.zenneto.data.account.Account
import com.zenneto.databinding.ProfileEditPicturesFragmentBinding
import com.zenneto.extension.ResourceExtension
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.picture.BasePicturesEditFragment

class ProfileEditPicturesFragment : BasePicturesEditFragment() {
    lateinit var bind: ProfileEditPicturesFragmentBinding
    lateinit var mActivity: LoggedActivity

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(customPfrRight = true, useOutlinedEditText = true)
    }

    override fun initOtherListeners() {

        bind.picturesEditBloc.smartchoiceSwitch.setOnCheckedChangeListener { _, isChecked ->
            val myAccount = pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value as Account?
            val myFeatureUserEnabled = myAccount?.features?.smartphotoUserEnabled

            // The listener fires on every checked change, so this guard skips values that already
            // match the account. For example, flag true and switch turned off sends
            // onCheckOnSmartChoice(false). If the account or its features are null, the flag is
            // null, never equals isChecked, and the change is always sent.
            if (myFeatureUserEnabled != isChecked) pictureScreenViewModel.onCheckOnSmartChoice(isChecked)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bind = ProfileEditPicturesFragmentBinding.inflate(inflater, container, false)
        // The nested block is a separate binding, so it needs its own lifecycle owner and view
        // model for its LiveData expressions to update.
        bind.lifecycleOwner = this

        bind.pictureScreenViewModel = pictureScreenViewModel

        bind.picturesEditBloc.lifecycleOwner = this
        bind.picturesEditBloc.pictureScreenViewModel = pictureScreenViewModel

        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the base call so the lateinit is ready when setToolbar reads it. The cast
        // throws if the host is not a LoggedActivity.
        mActivity = activity as LoggedActivity
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbar() {
        super.setToolbar()

        mActivity.setSupportActionBar(bind.toolbar)
        bind.toolbar.title = null
        bind.toolbar.navigationIcon = ResourceExtension.getVectorDrawable(R.drawable.ic_arrow_toolbar)
        bind.toolbar.setNavigationOnClickListener { mActivity.onBackPressedDispatcher.onBackPressed() }
    }
}
