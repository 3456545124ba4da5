/*
 * Lists contact users in a RecyclerView and gives it an A to Z fast-scroll index through
 * SectionIndexer. getSections rebuilds and stores a table that maps each letter to its first row,
 * so it must run before getPositionForSection reads that table. update swaps the list without
 * notifying the adapter. Each row shows the cover, pseudo, age and city, and last connection, and
 * passes taps on the picture or on the row to the registered OnActionListener.
 */
package com.zenneto.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.realmAum.user.User
import com.zenneto.util.Utils
import com.zenneto.util.glide.GlideUtils

import de.hdodenhof.circleimageview.CircleImageView

class Ad_Contact(private var mDataset: List<User>) : RecyclerView.Adapter<Ad_Contact.ViewHolder>(), SectionIndexer {

    private var mListener: OnActionListener? = null
    /**
     * Index i holds the first row whose normalized pseudo starts with letter i, or 0 when there is
     * none. Only getSections writes it.
     */
    private lateinit var mSectionPositions: ArrayList<Int>

    /**
     * Replaces only the list reference. The caller must notify the adapter, and the section table
     * stays as it was until getSections runs again.
     */
    fun update(dataset: List<User>) {
        mDataset = dataset
    }

    fun setListener(listener: OnActionListener) {
        mListener = listener
    }

    override fun getSections(): Array<String> {
        val listAlphabet = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
        val listSections = ArrayList<Int>()
        for (i in listAlphabet.indices) {
            listSections.add(0)
        }

        val size = mDataset.size

        // For each letter, rows are scanned in order and the first match is recorded. A letter
        // whose first match is row 0 stays 0, the same as a letter with no match. For example, the
        // pseudos "alice", "bob" and "bea" give A=0 and B=1, and every other letter 0.
        for (i in listAlphabet.indices) {
            for (j in 0 until size) {
                val pseudoNormalized = mDataset[j].summary?.pseudoNormalized
                if (pseudoNormalized != null && pseudoNormalized.isNotEmpty()) {
                    // Only the first character is compared, after uppercasing, so names that start
                    // with a digit or with a letter outside A to Z fall into no section.
                    val firstLetter = pseudoNormalized[0].uppercaseChar().toString()
                    if (listAlphabet[i] == firstLetter) {
                        if (listSections[i] == 0) {
                            listSections[i] = j
                            break
                        }
                    }
                }
            }
        }

        mSectionPositions = listSections

        return listAlphabet
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binds with the holder's layoutPosition instead of the position argument.
        holder.bind(mDataset[holder.layoutPosition])
    }

    override fun getItemCount() = mDataset.size

    override fun getPositionForSection(sectionIndex: Int): Int {
        // A 0 entry counts as empty, so the search falls back to the nearest earlier letter that
        // has a recorded row, or to row 0. For example, with A=0, B=1 and C=0, section index 2
        // walks back to B and returns 1.
        if (mSectionPositions[sectionIndex] != 0) {
            return mSectionPositions[sectionIndex]
        } else {
            var newSectionIndex = sectionIndex
            while (newSectionIndex >= 0) {
                if (mSectionPositions[newSectionIndex] != 0) {
                    return mSectionPositions[newSectionIndex]
                } else {
                    newSectionIndex--
                }
            }
            return 0
        }
    }

    override fun getSectionForPosition(position: Int): Int {
        // Reports section 0 for every position.
        return 0
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Every view is set again on each bind, and the click listeners are replaced so that they
         * capture this user. The age plural asserts that user.summary is non-null, so a user
         * without a summary fails here.
         */
        fun bind(user: User) {
            // Picture
            val url = user.summary?.cover + "/full"
            GlideUtils.glideResize(url, itemView.findViewById<CircleImageView>(com.zenneto.R.id.item_contact_picture))

            // Pseudo
            itemView.findViewById<TextView>(com.zenneto.R.id.item_contact_pseudo).text = user.summary?.pseudo

            // Age & city
            itemView.findViewById<TextView>(com.zenneto.R.id.item_contact_info).text = AumApp.getString(R.string.profile_age_city, AumApp.getQuantityString(R.plurals.age, user.summary!!.age, user.summary?.age), user.summary?.city)

            // Online status
            itemView.findViewById<TextView>(com.zenneto.R.id.item_contact_online).text = Utils.getLastConnexion(user.summary)

            // Picture to profile
            itemView.findViewById<CircleImageView>(com.zenneto.R.id.item_contact_picture).setOnClickListener {
                // The listener is optional, and when none is set a tap does nothing.
                mListener?.toProfileOther(user)
            }

            // Layout to messages
            itemView.findViewById<LinearLayout>(com.zenneto.R.id.layout).setOnClickListener {
                mListener?.toThread(user)
            }
        }
    }

    /**
     * Callbacks the host implements to open a user's profile or message thread from a contact row.
     */
    interface OnActionListener {
        fun toProfileOther(user: User)
        fun toThread(user: User)
    }
}
