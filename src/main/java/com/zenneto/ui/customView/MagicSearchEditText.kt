/*
 * Provides an EditText whose hint is typed out like a typewriter: a fixed prefix, chosen from the
 * stored user sex, is followed by one shuffled sample string at a time, one character every 100
 * ms, with a 1 s pause between samples. animateText starts a cycle, and characterAdder and
 * nextLoop then re-post each other on mHandler. Detaching removes both callbacks and nulls the
 * handler, so animateText must only run while the view is attached. If the sample strings can't be
 * loaded, the view forces itself GONE. Touching the empty field fills in the prefix, and
 * onSelectionChanged keeps the caret out of it.
 */
package com.zenneto.ui.customView

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.adopteunmec.androidbr.R
import com.zenneto.helper.preferences.PreferencesAccountHelper
import com.zenneto.util.ui.UIUtils

class MagicSearchEditText : EditText, View.OnTouchListener {
    internal var mText: CharSequence? = null // Text of the TextView
    internal var mIndex: Int = 0 // Index of the character added
    internal val mDelay: Long = 100 // Animation delay for each character
    private var mHandler: Handler? = Handler()

    /**
     * True only once all sample strings have loaded; it gates both the animation and
     * setVisibility.
     */
    private var init: Boolean = false
    private var defaultText: String? = null
    private var loopIndex = 0
    private var loopStrings: ArrayList<String>? = null // Text to loop

    /**
     * Provides a getSearch method like the getSearch method for SearchView
     *
     * @return The String value of the searchText
     */
    val search: String
        get() = text.toString()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    fun init(context: Context) {
        setOnTouchListener(this)
        val preferences = context.getSharedPreferences("AUM_Preferences", Context.MODE_PRIVATE)
        defaultText = if (PreferencesAccountHelper.userSexIsBoy(preferences)) context.getString(R.string.find_me_boy) else context.getString(R.string.find_me_girl)

        val resources = resources
        val sampleStringPrefixe = if (PreferencesAccountHelper.userSexIsBoy(preferences)) "Magic_Sample_Boy_" else "Magic_Sample_Girl_"

        loopStrings = ArrayList()
        try {
            // This is a probe: a missing name makes getIdentifier return 0, getString(0) throws
            // NotFoundException, and the catch disables the view.
            resources.getString(resources.getIdentifier("${sampleStringPrefixe}1", "string", context.packageName))
            // Loads samples 1 through 34 (i + 1). Any missing one aborts the whole load and leaves
            // init false.
            for (i in 0..33) {
                loopStrings!!.add(resources.getString(resources.getIdentifier("${sampleStringPrefixe}${i + 1}", "string", context.packageName)))
            }
            // The order is randomized once per construction, so each view cycles the samples in
            // its own order.
            loopStrings!!.shuffle()
            init = true
        } catch (e: Resources.NotFoundException) {
            init = false
            // This goes through the overridden setVisibility, which yields GONE because init is
            // false.
            visibility = GONE
        }
    }

    private val characterAdder = object : Runnable {
        override fun run() {
            // Shows the first mIndex characters, then increments. For a 10-character prefix and a
            // 5-character sample, mIndex goes from 10 up to 15 while re-posting. When it reaches
            // 16, the value exceeds 15, so nextLoop is scheduled instead.
            hint = mText?.subSequence(0, mIndex++)
            if (mIndex <= mText!!.length) {
                mHandler!!.postDelayed(this, mDelay)
            } else {
                mHandler!!.postDelayed(nextLoop, 1000)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The handler is recreated here because onDetachedFromWindow sets it to null.
        if (mHandler == null) {
            mHandler = Handler()
        }
    }

    override fun onDetachedFromWindow() {
        mHandler!!.removeCallbacks(characterAdder)
        mHandler!!.removeCallbacks(nextLoop)
        mHandler = null
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        // While init is false, every requested visibility becomes GONE.
        if (!init) {
            super.setVisibility(GONE)
        } else {
            super.setVisibility(visibility)
        }
    }

    private val nextLoop = Runnable { animateText() }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (defaultText != null) {
            // Check that the content didn't change
            if (selStart < defaultText!!.length) {
                // If the text is shorter than the prefix, the prefix is shown as the hint and
                // focus is dropped.
                if (text.length < defaultText!!.length) {
                    hint = defaultText
                    clearFocus()
                }
                // Otherwise the caret is pushed to just after the prefix.
                if (text.length != 0 && text.length >= defaultText!!.length) {
                    setSelection(defaultText!!.length)
                }
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // An empty field gets the prefix on touch. Returning false lets normal EditText touch
        // handling continue.
        if (text.length == 0) {
            setText(defaultText)
        }
        return false
    }

    fun getFocus(activity: Activity) {
        requestFocus()

        val uptimeMillis = SystemClock.uptimeMillis()
        // The synthesized ACTION_DOWN is passed only to onTouch, to reuse its prefix fill; it is
        // never dispatched to the view.
        val motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis,
                MotionEvent.ACTION_DOWN, x, y, 1.0f, 1.0f, 0, 1.0f, 1.0f, 0, 0)
        onTouch(this, motionEvent)

        UIUtils.openKeyboard(activity, this)
    }

    fun animateText() {
        if (!init) {
            return
        }
        hint = defaultText
        // mIndex starts at the prefix length, so only the sample part is typed out.
        mText = defaultText + loopStrings!![loopIndex]
        mIndex = defaultText!!.length
        // The index wraps to 0 after the last sample, for example from 33 back to 0 with 34
        // samples.
        if (++loopIndex > loopStrings!!.size - 1) {
            loopIndex = 0
        }
        // Removing any pending adder keeps repeated calls from running two typing sequences. The
        // first character then appears after 1.1 s.
        mHandler!!.removeCallbacks(characterAdder)
        mHandler!!.postDelayed(characterAdder, mDelay + 1000)
    }
}
