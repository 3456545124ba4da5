/*
 * Implements a search field whose hint cycles through example phrases, each typed out one
 * character at a time after a fixed placeholder. The field's text can also begin with a locked
 * prefix that neither edits nor cursor moves can remove or enter. The view stays GONE until
 * init(sampleLoop) has run, because setSampleLoop is what sets the init flag. lockedString is
 * shared by setLockedText, the text watcher, onSelectionChanged and getNotLockedString.
 * notifyTextChanged lets callers set text without the watcher restoring the prefix.
 */
package com.zenneto.ui.base.customView

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.zenneto.R
import com.zenneto.data.search.magicSearch.example.LoopExample
import com.zenneto.helper.log.LogHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MagicSearchEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs), View.OnTouchListener {
    /**
     * While false, the watcher leaves text changes alone.
     */
    private var notifyTextChanged = true
    private var sampleLoop: ArrayList<String>? = null
    private var defaultSampleText: String? = MagicSearchView.getMagicSearchPlaceholder()
    private var lockedString: String? = null
    private var sampleText: CharSequence? = defaultSampleText
    /**
     * sampleLoopIndex picks the next example, and sampleTextIndex is how many characters of
     * sampleText the hint currently shows.
     */
    private var sampleLoopIndex = 0
    private var sampleTextIndex = 0
    private var needDefaultSampleText = true
    private var sampleLoopCoroutineJob: Job? = null
    private var init = false

    /**
     * Runs after the property initializers above, so sampleText already holds the placeholder.
     */
    init {
        hint = sampleText
        this.init(attrs)
    }

    fun init(attrs: AttributeSet) {
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MagicSearchEditText,
            0,
            0
        )

        // The attribute defaults to true, and recycle sits in finally so the typed array is
        // released even if reading it throws.
        try {
            needDefaultSampleText = styledAttributes.getBoolean(
                R.styleable.MagicSearchEditText_needDefaultSampleText,
                true
            )
        } finally {
            styledAttributes.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        sampleLoopCoroutineJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Any visibility asked for before init(sampleLoop) completes is replaced by GONE.
     */
    override fun setVisibility(visibility: Int) {
        if (!init) super.setVisibility(GONE)
        else super.setVisibility(visibility)
    }

    /**
     * Touching an empty field locks the placeholder in as the prefix. Returning false lets normal
     * focus and cursor handling continue.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (defaultSampleText != null
            && needDefaultSampleText
            && text.isEmpty()
        ) {
            setLockedText(defaultSampleText!!)
        }

        return false
    }

    override fun clearFocus() {
        super.clearFocus()
        // Only text exactly equal to the placeholder is cleared.
        if (text.toString() == defaultSampleText) setText(null)
    }

    fun init(
        sampleLoop: List<LoopExample>?
    ) {
        // setSampleLoop sets init, so repeat calls add no second listener and start no second
        // animation.
        if (!init) {
            setOnTouchListener(this)
            addTextChangedListenerToProtectLockedString()
            resetSelection()
            setSampleLoop(sampleLoop)

            animateSampleText()
        }
    }

    fun setTextWithoutNotifyTextChanged(text: String) {
        notifyTextChanged = false
        setText(text)
        notifyTextChanged = true
    }

    fun addText(text: String) {
        // Whatever followed the prefix is replaced, not appended to.
        setText("$lockedString$text")
    }

    fun resetSelection() {
        setText(null)
        Selection.removeSelection(text)
    }

    private fun setSampleLoop(
        sampleLoop: List<LoopExample>?
    ) {
        // Null or blank example texts are dropped. If none remain, sampleLoop is empty and
        // animateSampleText returns at once.
        if (sampleLoop.isNullOrEmpty()) {
            sampleText = defaultSampleText
            hint = sampleText
        } else {
            this.sampleLoop = sampleLoop.map { it.text?.takeIf { it.isNotBlank() } }.filterNotNull().toCollection(ArrayList())
        }

        init = true
    }

    fun animateSampleText() {
        if (!init || sampleLoop.isNullOrEmpty()) return

        // The index starts at the placeholder length, so the placeholder appears at once and only
        // the example is typed out. With 3 examples the index runs 0, 1, 2 and then wraps to 0.
        sampleText = "$defaultSampleText${sampleLoop?.get(sampleLoopIndex)}"
        sampleTextIndex = defaultSampleText?.length ?: 0
        sampleLoopIndex += 1
        if (sampleLoopIndex > (sampleLoop?.size?.dec() ?: 0)) sampleLoopIndex = 0

        completeSampleTextCharByChar()
    }

    // Types the sample text into the hint one character at a time, then moves on to the next sample
    fun completeSampleTextCharByChar() {
        // The loop runs up to index == length, so the full text is shown. A 3-character example
        // costs 4 frames, about 400 ms, then a 1 s pause. animateSampleText then launches a new
        // job that replaces this one, and only the latest job is cancelled on detach.
        sampleLoopCoroutineJob = CoroutineScope(Dispatchers.Main).launch {
            while (sampleTextIndex <= (sampleText?.length ?: 0)) {
                hint = sampleText?.subSequence(0, sampleTextIndex++)

                delay(100)
            }
            delay(1000)

            animateSampleText()
        }
    }

    fun addTextChangedListenerToProtectLockedString() {
        addTextChangedListener(object : TextWatcher {
            var textVerif: String? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textVerif = s.toString()
            }

            // Puts the locked prefix back when an edit removed part of it
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                lockedString?.let {
                    if (it.isNotEmpty() && notifyTextChanged && text.isNotEmpty()) {
                        // Example: prefix "near " and text "near pizza". Deleting the space gives
                        // "nearpizza", and "near " plus the characters from index 4 rebuilds "near
                        // pizza". The setText call re-enters the watcher, which stops once the
                        // prefix is present again.
                        if (textVerif?.startsWith(it) == true && !text.contains(it)) {
                            try {
                                setText("$it${text.subSequence(it.length.dec(), text.length)}")
                            } catch (e: Exception) {
                                LogHelper.e(this.toString(), e)
                                // If the slice is out of range, only the prefix is kept.
                                setText(it)
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setLockedText(lockedString: String) {
        try {
            // A non-blank prefix gets a trailing space, so "Paris" becomes "Paris ".
            val newLockedString = if (lockedString.isNotBlank() && !lockedString.endsWith(" ")) "$lockedString " else lockedString
            // The text after the old prefix's length is kept. With old prefix "near ", text "near
            // pizza" and new prefix "Paris", the result is "Paris pizza". If the text is shorter
            // than the old prefix, subSequence throws, the error is logged and nothing changes.
            val notLockedString = if (text.isNotBlank()) text.subSequence(this.lockedString?.length ?: 0, text.length).toString() else ""

            this.lockedString = newLockedString
            setText("$newLockedString$notLockedString")
        } catch (exception: Exception) {
            LogHelper.e(this.toString(), exception)
        }
    }

    /**
     * Strips the prefix only when the prefix is non-blank and the text still starts with it.
     * Otherwise the whole text is returned.
     */
    fun getNotLockedString(): String = lockedString
        ?.takeIf { it.isNotBlank() && text.startsWith(it) }
        ?.let {
            return text.subSequence(it.length, text.length).toString()
        } ?: run {
            return text.toString()
        }

    override fun onSelectionChanged(start: Int, end: Int) {
        super.onSelectionChanged(start, end)
        lockedString?.let { lockedString ->
            if (start < lockedString.length) {
                try {
                    if (text.contains(lockedString)) {
                        setSelection(lockedString.length)
                    }
                } catch (exception: Exception) {
                    LogHelper.e("MagicSearchEditText:onSelectionChanged", exception.toString())
                }
            }
        }
    }
}
