/*
 * Shows a support screen whose content depends on the host activity: under Ac_Logged it hides the
 * bottom navigation and offers account deactivation, otherwise it shows the support domain block.
 * The contact button opens a bottom sheet of report reasons, and reason 1 reopens the same dialog
 * with a list of problem types. Each final choice builds a mailto intent whose address, subject
 * and body come from SupportHelper. mAccount and mAccountId are read once in onActivityCreated,
 * before any click or hide event can use them.
 */
package com.zenneto.ui.fragment.minor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.adopteunmec.androidbr.R
import com.zenneto.data.realmAum.account.Account
import com.zenneto.helper.SupportHelper
import com.zenneto.ui.activity.base.Ac_Aum
import com.zenneto.ui.activity.main.Ac_Launch
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.Utils
import com.zenneto.util.ui.UIUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.f_minor_support.view.*

class F_Support : F_Base() {

    // Holds the user id as text, or the R.string.na text when no id is known; showProblemBSD
    // compares against that same string to decide whether an account is known.
    private var mAccountId: String = ""
    private var mAccount: Account? = null

    // Set in onActivityCreated and read by every other method, so touching it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var mActivity: Ac_Aum
    lateinit var layoutView: View

    override fun initOnClickListeners() {
        layoutView.support_contact.setOnClickListener {
            showSupportBottomSheet()
        }
        layoutView.support_desactivation.setOnClickListener {
            if(mActivity is Ac_Logged)
                (mActivity as Ac_Logged).desactivAccount()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_minor_support, container, false)

        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Assigned before calling super, so it is already set if the base class calls back into
        // this fragment's overrides.
        mActivity = activity as Ac_Aum
        super.onActivityCreated(savedInstanceState)

        /* Init Params */
        mAccount = mActivity.realm.where(Account::class.java).findFirst()
        // Any null along account, user or id falls back to the na string, e.g. no Account stored
        // in Realm gives mAccountId equal to getString(R.string.na).
        mAccountId = mAccount?.user?.id?.toString() ?: getString(R.string.na)

        if(mActivity is Ac_Logged) {
            (mActivity as Ac_Logged).setBottomNavigationVisibility(false)
            layoutView.layout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.gray_background))

            layoutView.support_domain.visibility = View.GONE
            layoutView.support_desactivation.visibility = View.VISIBLE
        }
        else {
            layoutView.support_domain.visibility = View.VISIBLE
            layoutView.support_desactivation.visibility = View.GONE
        }
        initView()

        // Toolbar setup runs only while visible; if the fragment starts hidden, onHiddenChanged
        // runs init once it is shown.
        if(!isHidden)
            init()
    }

    // Runs on every reveal, taking back the activity's support action bar and replacing the title
    // with a back arrow that triggers onBackPressed.
    private fun setToolbar() {
        mActivity.setSupportActionBar(layoutView.toolbar)
        layoutView.toolbar.title = null
        layoutView.toolbar.navigationIcon = Utils.getVectorDrawable(R.drawable.ic_arrow_left)
        layoutView.toolbar.setNavigationOnClickListener { mActivity.onBackPressed() }
    }

    // Keeps the bottom navigation hidden only while this screen is visible under Ac_Logged, and
    // restores it when the screen is hidden.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if(!hidden) {
            if(mActivity is Ac_Logged)
                (mActivity as Ac_Logged).setBottomNavigationVisibility(false)
            init()
        }
        else {
            if(mActivity is Ac_Logged)
                (mActivity as Ac_Logged).setBottomNavigationVisibility(true)
        }
    }

    private fun initView() {
        // ORing the flag keeps the text's existing paint flags and adds only the underline.
        layoutView.support_desactivation.paintFlags = layoutView.support_desactivation.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun init() {
        setToolbar()

        if(mActivity is Ac_Launch)
            (mActivity as Ac_Launch).hideLogo(true)
    }

    // The three buttons map to reasons 1, 2 and 3; reasons 2 and 3 send a report right away with
    // no issue.
    private fun showSupportBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(mActivity)

        UIUtils.initBottomSheetDialog(mActivity, bottomSheetDialog,
            /* Reason 1 opens the problem sub-menu */
            UIUtils.BottomSheetBtn(SupportHelper.getSupportReportReasonStringId(1), View.OnClickListener {
                bottomSheetDialog.dismiss()
                // The same dialog instance is passed on and refilled with the problem list.
                showProblemBSD(bottomSheetDialog)
            }),

            UIUtils.BottomSheetBtn(SupportHelper.getSupportReportReasonStringId(2), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(2) }),

            UIUtils.BottomSheetBtn(SupportHelper.getSupportReportReasonStringId(3), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(3) })
        )
    }

    // Every entry sends reason 1 with issue 4 to 8; entries 5 and 8 become null when their
    // condition fails.
    private fun showProblemBSD(bottomSheetDialog: BottomSheetDialog) {
        UIUtils.initBottomSheetDialog(mActivity, bottomSheetDialog,
            UIUtils.BottomSheetBtn(SupportHelper.getSupportReportBugStringId(4), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(1, 4) }),

            /* Only shown when an account is known */
            if(mAccountId != getString(R.string.na)) UIUtils.BottomSheetBtn(SupportHelper.getSupportReportBugStringId(5), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(1, 5) })
            else null,

            UIUtils.BottomSheetBtn(SupportHelper.getSupportReportBugStringId(6), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(1, 6) }),

            UIUtils.BottomSheetBtn(SupportHelper.getSupportReportBugStringId(7), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(1, 7) }),

            /* Only shown for a known account with sex 0 */
            if(mAccountId != getString(R.string.na) && mAccount?.sex == 0) UIUtils.BottomSheetBtn(SupportHelper.getSupportReportBugStringId(8), View.OnClickListener {
                bottomSheetDialog.dismiss()
                sendReportToSupport(1, 8) })
            else null
        )
    }

    companion object {

        fun newInstance(): F_Support {
            return F_Support()
        }
    }


    // A null issue becomes 0 for the subject only, e.g. sendReportToSupport(2) asks for the
    // subject of (2, 0); the body text gets the reason, mAccountId and the activity.
    private fun sendReportToSupport(defaultReason: Int, defaultIssue: Int? = null) {
        val mailAddress = SupportHelper.getSupportMailAddress(defaultReason)
        val subject = SupportHelper.getReportSubject(defaultReason, defaultIssue ?: 0)
        // ACTION_SENDTO with a mailto URI limits matching apps to mail handlers; the address also
        // goes into EXTRA_EMAIL.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mailAddress, null))

        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailAddress))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, SupportHelper.getReportText(defaultReason, mAccountId, mActivity))

        try {
            startActivity(Intent.createChooser(emailIntent, subject))
        }
        catch (anfe: ActivityNotFoundException) {
            UIUtils.broadcastMessage(R.string.error_no_email_client)
        }
    }
}
