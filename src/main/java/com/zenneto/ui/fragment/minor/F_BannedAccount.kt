/*
 * Screen shown to a logged-in user whose account is banned. It picks a title and one of three
 * explanation blocks from the reason string passed in its arguments. It hides the bottom
 * navigation and offers sign-out from the toolbar menu, plus a support link that opens an email
 * chooser. The hidden-state callback reapplies or undoes these settings, so the activity's
 * navigation and ban view follow the fragment's visibility.
 */
package com.zenneto.ui.fragment.minor

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.account.Account
import com.zenneto.ui.activity.main.Ac_Logged
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.fragment.base.F_Base
import com.zenneto.util.ui.UIUtils

class F_BannedAccount : F_Base() {

    companion object {

        /**
         * With null args the fragment is returned with a null reason and init falls to its default
         * branch. When the args lack EXTRA_REASON, null is returned instead of a fragment.
         */
        fun newInstance(args: Bundle?): F_BannedAccount? {
            val f = F_BannedAccount()
            if (args != null) {
                f.reason = args.getString("EXTRA_REASON")
                if (f.reason == null) {
                    return null
                }
            }

            return f
        }
    }

    private lateinit var layoutView: View

    private lateinit var mActivity: Ac_Logged

    /**
     * Loaded in onActivityCreated; it may stay null, and the support email then uses an empty user
     * id.
     */
    private var mAccount: Account? = null
    private var reason: String? = null

    /*******************************************************************************************************
     * INITIALIZATION
     */

    override fun initOnClickListeners() {
        // Builds a mailto intent whose recipient and EXTRA_EMAIL are the same formatted address;
        // the subject carries the account's user id.
        layoutView.findViewById<TextView>(com.zenneto.R.id.contact_support).setOnClickListener {
            val scheme = getString(R.string.support_check_mail, "example-dating.example")
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", scheme, null))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(scheme))
            intent.putExtra(Intent.EXTRA_SUBJECT, AumApp.getString(R.string.support_check_object, mAccount?.user?.id ?: ""))
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.support_contact)))
            } catch (e: ActivityNotFoundException) {
                UIUtils.broadcastMessage(R.string.error_no_email_client)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutView = inflater.inflate(R.layout.f_minor_banned, container, false)
        return layoutView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The lateinit activity is assigned before super and before any later step reads it;
        // reading it unset would throw UninitializedPropertyAccessException.
        mActivity = activity as Ac_Logged

        super.onActivityCreated(savedInstanceState)

        // Takes the first stored Account; only the support email subject uses it.
        mAccount = mActivity.realm.where(Account::class.java).findFirst()

        mActivity.setBottomNavigationVisibility(false)
        setToolbar()

        init()
    }

    /*******************************************************************************************************
     * TOOLBAR
     */

    private fun setToolbar() {

        // The layout's own toolbar becomes the action bar; clearing its title leaves only the menu
        // items visible.
        mActivity.setSupportActionBar(layoutView.findViewById(com.zenneto.R.id.toolbar))

        layoutView.findViewById<Toolbar>(com.zenneto.R.id.toolbar).title = null

        // Without this call onCreateOptionsMenu is not invoked and the sign-out item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_signout, menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sign-out only asks the activity to confirm; the super result is still returned for
            // every item.
            com.zenneto.R.id.menu_signout -> mActivity.askLogOut()
        }

        return super.onOptionsItemSelected(item)
    }

    /*******************************************************************************************************
     * LIFECYCLE
     */

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Becoming visible again reapplies the toolbar, the hidden navigation and the reason
        // texts, because another screen may have changed them meanwhile.
        if (!hidden) {
            // Toolbar
            mActivity.setBottomNavigationVisibility(false)
            setToolbar()

            init()

        } else {
            // When hidden, the bottom navigation is restored and the activity's ban view is
            // switched off.
            mActivity.setBottomNavigationVisibility(true)
            mActivity.setBanView(false)
        }
    }

    /*******************************************************************************************************
     * UI
     */

    private fun init() {
        // The domain comes from resources here, and the support address is formatted from it for
        // every text below.
        val domain = AumApp.getString(R.string.host_domain)
        val scheme = AumApp.getString(R.string.support_check_mail, domain)

        val title = layoutView.findViewById<TextViewCustomFont>(com.zenneto.R.id.banned_title_reason)
        val resourceId: Int
        // Any reason other than the three known ones gets the "fake" title.
        when (reason) {
            "fake" -> resourceId = R.string.support_banned_reason_fake
            "child" -> resourceId = R.string.support_banned_reason_child
            "png" -> resourceId = R.string.support_banned_reason_png
            else -> resourceId = R.string.support_banned_reason_fake
        }
        title.text = AumApp.getString(resourceId)

        // Exactly one of the three blocks is made visible; an unknown or null reason shows the
        // "png" block.
        when (reason) {
            "fake" -> {
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_fake_bloc).visibility = View.VISIBLE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_child_bloc).visibility = View.GONE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_png_bloc).visibility = View.GONE
            }
            "child" -> {
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_fake_bloc).visibility = View.GONE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_child_bloc).visibility = View.VISIBLE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_png_bloc).visibility = View.GONE
            }
            "png" -> {
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_fake_bloc).visibility = View.GONE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_child_bloc).visibility = View.GONE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_png_bloc).visibility = View.VISIBLE
            }
            else -> {
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_fake_bloc).visibility = View.GONE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_child_bloc).visibility = View.GONE
                layoutView.findViewById<LinearLayout>(com.zenneto.R.id.banned_png_bloc).visibility = View.VISIBLE
            }
        }

        ((layoutView.findViewById<TextView>(com.zenneto.R.id.banned_text_fake_2))).text = AumApp.getString(R.string.support_banned_reason_fake_2, domain)
        ((layoutView.findViewById<TextView>(com.zenneto.R.id.banned_text_fake_4))).text = AumApp.getString(R.string.support_banned_reason_fake_4, scheme)
        ((layoutView.findViewById<TextView>(com.zenneto.R.id.banned_text_child_2))).text = AumApp.getString(R.string.support_banned_reason_child_2, scheme)
        ((layoutView.findViewById<TextView>(com.zenneto.R.id.banned_text_png_2))).text = AumApp.getString(R.string.support_banned_reason_png_2, scheme)
        ((layoutView.findViewById<TextView>(com.zenneto.R.id.banned_talravan_team))).text = AumApp.getString(R.string.support_banned_talravanTeam, domain, scheme)

    }

}
