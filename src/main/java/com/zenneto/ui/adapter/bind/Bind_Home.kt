/*
 * Fills the child views of recycled home-list items from nullable Home section models:
 * notification counters, the remaining-charms block, the autopromo pager, the feature banner and
 * the lab article. Each function looks up views by id on the given itemView, sets text, images and
 * visibility, and routes clicks to Ad_Home.OnActionListener callbacks. Only bindAutopromos keeps
 * anything across calls, and it does so through the adapter that the caller passes back in.
 */
package com.zenneto.ui.adapter.bind

import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenneto.AumApp
import com.zenneto.R
import com.zenneto.data.model.home.Home
import com.zenneto.ui.adapter.Ad_AutopromoViewpager
import com.zenneto.ui.adapter.Ad_Home
import com.zenneto.ui.customView.TextViewCustomFont
import com.zenneto.ui.customView.ViewPagerClickable
import com.zenneto.ui.customView.ViewPagerClickableLooping
import com.zenneto.util.Utils
import com.zenneto.util.VerifUtils
import com.zenneto.util.glide.GlideUtils

object Bind_Home {

    /**
     * The left slot depends on sex: 0 shows baskets and 1 shows charms. Any other value, or a null
     * notification, leaves the left views untouched, so a recycled view keeps its previous binding
     * there.
     */
    fun bindNotifications(itemView : View,listener : Ad_Home.OnActionListener, notification : Home.HomeNotification?){


        /** LEFT DISPLAY **/

        if(notification?.sex == 0){

            // A positive count shows the number with a plural label. For example, baskets = 3
            // shows "3" and the plural form for 3. Zero or a negative count hides the number and
            // shows the plain title instead.
            if(notification.baskets > 0){

                itemView.findViewById<TextView>(R.id.home_notif_left_nb).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.home_notif_left_nb).text = notification.baskets.toString()
                itemView.findViewById<TextView>(R.id.home_notif_left_label).text = AumApp.getQuantityString(com.adopteunmec.androidbr.R.plurals.basket,notification.baskets)

            }else{

                itemView.findViewById<TextView>(R.id.home_notif_left_nb).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.home_notif_left_label).text = AumApp.getString(com.adopteunmec.androidbr.R.string.title_baskets)

            }

        }else if(notification?.sex == 1){

            if(notification.charms > 0){

                itemView.findViewById<TextView>(R.id.home_notif_left_nb).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.home_notif_left_nb).text = notification.charms.toString()
                itemView.findViewById<TextView>(R.id.home_notif_left_label).text = AumApp.getQuantityString(com.adopteunmec.androidbr.R.plurals.charm,notification.charms)

            }else{

                itemView.findViewById<TextView>(R.id.home_notif_left_nb).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.home_notif_left_label).text = AumApp.getString(com.adopteunmec.androidbr.R.string.title_charms)

            }

        }

        /** RIGHT DISPLAY **/

        if((notification?.visits?:0) > 0){

            // A null notification or null visits counts as 0 and takes the else branch.
            itemView.findViewById<TextView>(R.id.home_notif_right_nb).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.home_notif_right_nb).text = notification?.visits.toString()
            // The same null-to-0 fallback feeds the plural count, although this branch is reached
            // only when visits is positive.
            itemView.findViewById<TextView>(R.id.home_notif_right_label).text = AumApp.getQuantityString(com.adopteunmec.androidbr.R.plurals.visit,notification?.visits?:0)

        }else{

            itemView.findViewById<TextView>(R.id.home_notif_right_nb).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.home_notif_right_label).text = AumApp.getString(com.adopteunmec.androidbr.R.string.title_visits)

        }

        /** ON CLICK **/

        itemView.findViewById<LinearLayout>(R.id.home_notif_left).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                // Sex is read when the click happens. Any value other than 0, including null,
                // opens charms, whereas the display above changes only for 0 and 1.
                if(notification?.sex == 0){
                    listener.toBaskets()
                }else{
                    listener.toCharms()
                }

            }
        })

        itemView.findViewById<LinearLayout>(R.id.home_notif_right).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                listener.toVisits()
            }
        })

    }

    /**
     * An unlimited subscription shows the unlimited block. Otherwise a count label is built with
     * its number styled. The shop arrow's visibility is set only in the limited branch. A click
     * anywhere on the bloc opens the shop in both cases.
     */
    fun bindCharmsLeft(itemView : View,listener: Ad_Home.OnActionListener, left : Home.HomeCharmsLeft?, showShopArrow : Boolean){

        var nbFlashes = left?.subscription?.flashesStock

        if(left?.subscription?.isUnlimited == true){

            itemView.findViewById<RelativeLayout>(R.id.home_charms_left_not_unlimited).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.home_charms_left_unlimited).visibility = View.VISIBLE

        }else{

            itemView.findViewById<RelativeLayout>(R.id.home_charms_left_not_unlimited).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.home_charms_left_unlimited).visibility = View.GONE

            // A null stock turns into the text "null" here, and the count is then whatever
            // VerifUtils.toInt returns for it.
            val nbFlashesNotNull : String = nbFlashes.toString()

            val nb = VerifUtils.toInt(nbFlashesNotNull)

            // nb selects the charmLeft plural form and is also passed as a format argument,
            // together with the charm plural word chosen for the same nb.
            val label = SpannableString(AumApp.getQuantityString(com.adopteunmec.androidbr.R.plurals.charmLeft,nb,nb,AumApp.getQuantityString(com.adopteunmec.androidbr.R.plurals.charm,nb)))

            // This local shadows the left parameter for the rest of the branch.
            val left = nb.toString()

            // Only the first match of the number text in the label is styled. For example, with nb
            // = 5 the first "5" gets CharmsLeftNbStyle. If there is no match, the label stays
            // unstyled.
            var start = label.indexOf(left,0,false)

            if(start >= 0){

                label.setSpan(TextAppearanceSpan(AumApp.getContext(),com.adopteunmec.androidbr.R.style.CharmsLeftNbStyle),start,start + left.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }

            itemView.findViewById<TextView>(R.id.home_charms_left_label).text = label

            itemView.findViewById<ImageView>(R.id.home_shop_arrow).visibility = if(showShopArrow) View.VISIBLE else View.GONE

        }

        itemView.findViewById<LinearLayout>(R.id.home_charms_left_bloc).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                listener.toShop()
            }
        })

    }

    /**
     * The adapter is built only when viewpager is null. A non-null viewpager is returned as it is,
     * and the view is not touched. The caller must therefore keep the returned adapter and pass it
     * back, and later changes to autopromos do not reach the pager.
     */
    fun bindAutopromos(itemView : View,listener : Ad_Home.OnActionListener, autopromos : Home.HomeAutopromos?, viewpager : Ad_AutopromoViewpager?) : Ad_AutopromoViewpager?{

        if(viewpager == null){

            val arrayPicture = ArrayList<String>()

            autopromos?.autopromos?.forEach {

                // A null picture becomes the text "null" in the list.
                arrayPicture.add(it.picture.toString())

            }

            Ad_AutopromoViewpager(arrayPicture,false).apply {

                itemView.findViewById<ViewPagerClickableLooping>(R.id.home_autopromo_viewpager).adapter = this

                itemView.findViewById<ViewPagerClickableLooping>(R.id.home_autopromo_viewpager).setOnItemClickListener(object : ViewPagerClickable.OnItemClickListener{
                    override fun onItemClick(position: Int) {
                        // The listener captures autopromos, and position indexes the same list the
                        // pictures were built from, so a page maps to its own entry.
                        if(autopromos?.autopromos != null){
                            listener.toAutopromo(autopromos.autopromos!!.get(position))
                        }
                    }

                })

                // Because apply is inline, this returns from bindAutopromos itself.
                return this

            }

        }

        return viewpager

    }

    fun bindFeature(itemView : View, listener : Ad_Home.OnActionListener, feature : Home.HomeFeature?){

        // With no bgPicture, nothing is loaded, and the image view keeps its previous content.
        if(feature?.bgPicture != null){

            GlideUtils.glideWithoutPlaceholder(feature.bgPicture,itemView.findViewById<ImageView>(R.id.home_feature_picture))

        }

        if(feature?.icon != null){

            // The icon value is turned into a drawable by Utils.getVectorDrawable, and that
            // drawable is then loaded through Glide.
            Utils.getVectorDrawable(feature.icon!!).apply {

                GlideUtils.glideWithoutPlaceholder(this,itemView.findViewById<ImageView>(R.id.home_feature_icon))

                itemView.findViewById<ImageView>(R.id.home_feature_icon).visibility = View.VISIBLE

            }

        }else{

            itemView.findViewById<ImageView>(R.id.home_feature_icon).visibility = View.GONE

        }

        // A null feature or null label clears the text.
        itemView.findViewById<TextViewCustomFont>(R.id.home_feature_label).text = feature?.label

        itemView.findViewById<ConstraintLayout>(R.id.home_feature_bloc).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                listener.toFeature()
            }

        })

    }

    fun bindLab(itemView : View,listener : Ad_Home.OnActionListener, lab : Home.HomeLab?){

        // The thumbnail loads only when present. Otherwise the picture view keeps its earlier
        // image.
        if(lab?.article?.thumb != null){

            val url = lab.article!!.thumb

            GlideUtils.glideWithoutPlaceholder(url,itemView.findViewById<ImageView>(R.id.home_lab_picture))

        }

        itemView.findViewById<TextViewCustomFont>(R.id.home_lab_title).text = lab?.article?.title

        itemView.findViewById<ConstraintLayout>(R.id.home_lab).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {

                // The url is checked at click time, so an article without a url makes the click do
                // nothing.
                if(lab?.article?.url != null){
                    listener.toLabArticle(lab.article!!.url!!)
                }

            }

        })

    }

}
