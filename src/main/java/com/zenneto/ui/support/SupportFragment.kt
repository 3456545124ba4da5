/*
 * Shows a support screen. It inflates its binding, and once base setup has run it applies the
 * primary color and shows the logo when hosted by a LoggedActivity, and hides the logo for any
 * other host. Tapping the contact view passes the stored host activity to
 * SupportHelper.sendReportToSupport, so mActivity must be assigned in onViewCreated before any
 * click can fire.
 */
package com.zenneto.ui.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.adopteunmec.androidbr.R
import com.zenneto.databinding.SupportFragmentBinding
import com.zenneto.helper.SupportHelper
import com.zenneto.ui.LaunchActivity
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.TalravanActivity
import com.zenneto.ui.base.BaseFragment

class SupportFragment : BaseFragment() {
    lateinit var mActivity: TalravanActivity
    lateinit var bind: SupportFragmentBinding
    override var fragmentTag: String = "Minor_Support"

    override fun setLayoutConfiguration() {
        setLayoutConfiguration(hasPhotoSwipeEnabled = false, hasNoMarginEffect = false)
    }

    override fun initUi(fromViewCreated: Boolean) {
        super.initUi(fromViewCreated)
        // The safe call skips hideLogo when getLaunchActivity returns null.
        getLaunchActivity()?.hideLogo(false)
    }

    override fun initOnClickListeners() {
        bind.supportContact.setOnClickListener {
            SupportHelper.sendReportToSupport(mActivity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container here, because the fragment framework adds the returned root
        // itself.
        bind = SupportFragmentBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mActivity is set before super.onViewCreated so that any base-class hooks it triggers,
        // such as initOnClickListeners, can already use it. The cast fails if the host is not an
        // TalravanActivity.
        mActivity = activity as TalravanActivity
        super.onViewCreated(view, savedInstanceState)
        // A hidden fragment stops here, keeping the layout's own background and logo visibility.
        if (isHidden) return
        if (mActivity is LoggedActivity) {
            bind.root.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
            bind.aumLogo.visibility = View.VISIBLE
        } else {
            bind.aumLogo.visibility = View.GONE
        }
    }
}
