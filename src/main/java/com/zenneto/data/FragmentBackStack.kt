/*
 * Keeps an ordered list of entries, each holding an optional Stack, a tag and an optional Bundle,
 * and lets whole stacks or single tags be removed from it. The list travels through a Parcel as a
 * count followed by each entry in list order, and createFromParcel reads the fields back in the
 * same order that writeToParcel wrote them.
 */
package com.zenneto.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.zenneto.helper.FragmentHelper.Stack
import com.zenneto.helper.log.LogHelper
import java.util.ConcurrentModificationException

class FragmentBackStack(val fragmentBackStack: ArrayList<Fragment> = arrayListOf()) : Parcelable {

	override fun describeContents(): Int = 0

	fun addFragment(stack: Stack?, tag: String, bundle: Bundle?) {
		fragmentBackStack.add(Fragment(stack, tag, bundle))
	}

	fun removeStack(stack: Stack) {
		// Walk backwards so removals don't shift the entries still to be checked
		for (i in fragmentBackStack.size downTo 1) {
			val fragment = fragmentBackStack[i - 1]
			if (fragment.stack == stack) {
				fragmentBackStack.removeAt(i - 1)
			}
		}
	}

	/**
	 * Only the first entry with this tag is removed, and nothing changes when no entry has it.
	 */
	fun removeFragmentByTag(tag: String) {
		try {
			val fragment = fragmentBackStack.firstOrNull { it.tag == tag }
			if (fragment != null) {
				fragmentBackStack.remove(fragment)
			}
		} catch (e: ConcurrentModificationException) {
			LogHelper.e("FragmentBackStack.removeFragmentByTag", e.message)
		}
	}

	/**
	 * The count goes first so that createFromParcel knows how many entries to read back.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val size = fragmentBackStack.size
		dest.writeInt(size)
		for (fragment in fragmentBackStack) {
			fragment.writeToParcel(dest, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<FragmentBackStack> {

		override fun createFromParcel(parcel: Parcel): FragmentBackStack {
			val size = parcel.readInt()
			val fragmentBackStack = arrayListOf<Fragment>()
			for (i in 0 until size) {
				fragmentBackStack.add(Fragment.createFromParcel(parcel))
			}
			return FragmentBackStack(fragmentBackStack)
		}

		override fun newArray(size: Int): Array<FragmentBackStack?> = arrayOfNulls(size)

	}

	class Fragment(val stack: Stack?, val tag: String, val bundle: Bundle?) : Parcelable {

		override fun describeContents(): Int = 0

		/**
		 * A null stack makes the prefix the text "null", so tag "home" gives "nullhome".
		 */
		fun getStackAndTag() : String = stack?.name + tag

		override fun writeToParcel(dest: Parcel, flags: Int) {

			// The 0/1 flag tells the reader whether a stack name follows; 0 means the stack is
			// null.
			if (stack == null) {
				dest.writeInt(0)
			} else {
				dest.writeInt(1)
				dest.writeString(stack.name)
			}

			dest.writeString(tag)
			dest.writeBundle(bundle)
		}

		override fun toString(): String {
			return "stack:$stack - tag:$tag - bundle:$bundle"
		}

		companion object CREATOR : Parcelable.Creator<Fragment> {

			override fun createFromParcel(parcel: Parcel): Fragment {
				// Kotlin evaluates the arguments left to right, so the flag, the optional stack
				// name, the tag and the bundle are read in the order writeToParcel wrote them.
				return Fragment(if (parcel.readInt() == 0) null else Stack.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readBundle(Fragment::class.java.classLoader))
			}

			override fun newArray(size: Int): Array<Fragment?> = arrayOfNulls(size)

		}

	}

}
