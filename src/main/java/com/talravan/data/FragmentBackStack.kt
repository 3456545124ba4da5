/*
 * Records a back stack of fragment entries, each a stack, a tag and a bundle, in an ordered list,
 * and lets it be saved to and restored from a Parcel. Entries are appended at the end and dropped
 * by stack or by tag. The list is written as a count followed by each entry, and the creators read
 * it back in that same order.
 */
package com.talravan.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.talravan.helper.FragmentHelper.Stack
import com.talravan.helper.log.LogHelper
import java.util.ConcurrentModificationException

class FragmentBackStack(
    val fragmentBackStack: ArrayList<Fragment> = arrayListOf()
) : Parcelable {

    fun addFragment(stack: Stack?, tag: String, bundle: Bundle?) {
        fragmentBackStack.add(Fragment(stack, tag, bundle))
    }

    /**
     * Walks from the last index down so that removeAt shifts only elements already checked; every
     * entry of the given stack is removed.
     */
    fun removeStack(stack: Stack) {
        var i = fragmentBackStack.size
        while (i-- > 0) {
            if (fragmentBackStack[i].stack == stack) {
                fragmentBackStack.removeAt(i)
            }
        }
    }

    /**
     * Removes only the first entry with this tag; a ConcurrentModificationException raised during
     * the search or removal is logged instead of thrown.
     */
    fun removeFragmentByTag(tag: String) {
        try {
            fragmentBackStack.firstOrNull { it.tag == tag }?.let {
                fragmentBackStack.remove(it)
            }
        } catch (exception: ConcurrentModificationException) {
            LogHelper.e("FragmentBackStack.removeFragmentByTag", exception.message)
        }
    }

    companion object CREATOR : Parcelable.Creator<FragmentBackStack> {
        override fun createFromParcel(parcel: Parcel): FragmentBackStack {
            // Reads the count that writeToParcel writes first, then that many entries in list
            // order.
            return FragmentBackStack(arrayListOf<Fragment>().apply {
                repeat(parcel.readInt()) {
                    add(Fragment.createFromParcel(parcel))
                }
            })
        }

        override fun newArray(size: Int): Array<FragmentBackStack?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fragmentBackStack.size)
        fragmentBackStack.forEach { fragment ->
            fragment.writeToParcel(parcel, flags)
        }
    }

    class Fragment(
        val stack: Stack?,
        val tag: String,
        val bundle: Bundle?
    ) : Parcelable {

        /**
         * Must read the fields in the order writeToParcel wrote them: presence flag, stack name
         * only if the flag is 1, tag, bundle.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it == 0) null else Stack.valueOf(parcel.readString()!!)
            },
            parcel.readString()!!,
            parcel.readBundle(Fragment::class.java.classLoader)
        )

        /**
         * A null stack is rendered as the text null, so stack null with tag home gives nullhome.
         */
        fun getStackAndTag() = "${stack?.name}$tag"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            stack.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
            parcel.writeString(tag)
            parcel.writeBundle(bundle)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "stack:$stack - tag:$tag - bundle:$bundle"
        }

        companion object CREATOR : Parcelable.Creator<Fragment> {
            override fun createFromParcel(parcel: Parcel): Fragment {
                return Fragment(parcel)
            }

            override fun newArray(size: Int): Array<Fragment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
