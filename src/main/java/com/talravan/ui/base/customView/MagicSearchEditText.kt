/*
 * An EditText that keeps a locked prefix at the start of its text and animates its hint by typing
 * example strings one character at a time. Each constructor seeds the placeholder as the default
 * sample text and hint, then registers the touch listener and the text watcher. Touching an empty
 * field inserts the default text as the locked prefix. The watcher puts the prefix back when an
 * edit removes it, and onSelectionChanged keeps the cursor after it. init(list) starts the hint
 * loop on a Main-dispatcher coroutine, which is cancelled on re-init and on detach.
 */
package com.talravan.ui.base.customView

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText

import com.talravan.R
import com.talravan.data.search.magicSearch.example.LoopExampleEntity
import com.talravan.helper.DebugFeature
import com.talravan.helper.log.LogHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("AppCompatCustomView")
class MagicSearchEditText : EditText, OnTouchListener {
    /**
     * When true, touching an empty field inserts defaultSampleText as the locked prefix. It
     * defaults to true and can be overridden by the XML attribute read in init(attrs).
     */
    var needDefaultSampleText = true
    /**
     * Prefix kept at the start of the text. setLockedText sets it, and a non-blank value always
     * ends with a space.
     */
    var lockedString: String? = null

    constructor(context: Context) : super(context) {
        val magicSearchPlaceholder = MagicSearchView.getMagicSearchPlaceholder()
        sampleText = magicSearchPlaceholder
        this.defaultSampleText = magicSearchPlaceholder
        hint = magicSearchPlaceholder
        setOnTouchListener(this)
        addTextChangedListenerToProtectLockedString()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val magicSearchPlaceholder = MagicSearchView.getMagicSearchPlaceholder()
        sampleText = magicSearchPlaceholder
        this.defaultSampleText = magicSearchPlaceholder
        hint = magicSearchPlaceholder
        setOnTouchListener(this)
        addTextChangedListenerToProtectLockedString()
        // Runs after the defaults are set, so the XML attribute overrides the initial true.
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val magicSearchPlaceholder = MagicSearchView.getMagicSearchPlaceholder()
        sampleText = magicSearchPlaceholder
        defaultSampleText = magicSearchPlaceholder
        hint = magicSearchPlaceholder
        setOnTouchListener(this)
        addTextChangedListenerToProtectLockedString()
        init(attrs)
    }

    fun init(attr: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attr, R.styleable.MagicSearchEditText, 0, 0)
        try {
            needDefaultSampleText = a.getBoolean(R.styleable.MagicSearchEditText_needDefaultSampleText, true)
        } finally {
            // Recycled in finally so the TypedArray is released even if the read throws.
            a.recycle()
        }
    }

    //region Override methods
    override fun onDetachedFromWindow() {
        // The hint loop runs on its own CoroutineScope, not one tied to the view, so it has to be
        // stopped here or it keeps writing the hint of a detached view.
        sampleLoopCoroutineJob?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        defaultSampleText?.let { defText ->
            if (needDefaultSampleText && text.isEmpty()) {
                setLockedText(defText)
            }
        }

        // Returning false leaves the touch unconsumed, so normal focus and cursor handling still
        // happen.
        return false
    }

    override fun clearFocus() {
        super.clearFocus()
        // If only the default text is left when focus is cleared, the field is emptied so the hint
        // shows again.
        if (text.toString() == defaultSampleText) {
            setText(null)
        }
    }
    //endregion

    var sampleLoop: ArrayList<String>? = null
    /**
     * Index of the next example to show. It wraps to 0 after the last one.
     */
    var sampleLoopIndex = 0
    var defaultSampleText: String? = null
    var sampleText: CharSequence? = null
    /**
     * Number of characters of sampleText currently shown in the hint.
     */
    var sampleTextIndex = 0
    var sampleLoopCoroutineJob: Job? = null

    fun init(sampleLoopList: List<LoopExampleEntity>?) {
        // The old loop is cancelled first so that two loops don't write the hint at once.
        sampleLoopCoroutineJob?.cancel()
        setSampleLoop(sampleLoopList)
        animateSampleText()
    }

    var notifyTextChanged = true
    fun setTextWithoutNotifyTextChanged(text: String) {
        // While this is false the watcher skips prefix protection. It is restored right after
        // setText.
        notifyTextChanged = false
        setText(text)
        notifyTextChanged = true
    }

    fun resetSelection() {
        setText(null)
        Selection.removeSelection(getText())
    }

    private fun setSampleLoop(sampleLoopList: List<LoopExampleEntity>?) {
        sampleLoopIndex = 0
        if (sampleLoopList != null && sampleLoopList.isNotEmpty()) {
            // Null and blank texts are dropped. If that leaves an empty list, animateSampleText
            // does nothing.
            sampleLoop = sampleLoopList
                .mapNotNull { it.text?.takeUnless { text -> text.isBlank() } }
                .toCollection(ArrayList())
        } else {
            // With no examples, the hint stays fixed on the default placeholder.
            sampleText = defaultSampleText
            hint = sampleText
        }
    }

    fun animateSampleText() {
        sampleLoop?.let { sampleLoopList ->
            if (sampleLoopList.isNotEmpty()) {
                // Typing starts at the default text's length, so that part appears at once. For
                // example, with a default of "Find " and the example "cats", the hint grows from
                // "Find " to "Find cats".
                sampleText = defaultSampleText + sampleLoopList[sampleLoopIndex]
                sampleTextIndex = defaultSampleText?.length ?: 0

                ++sampleLoopIndex
                // With three examples the index runs 0, 1, 2, 0.
                if (sampleLoopIndex > (sampleLoop?.size ?: 0) - 1) {
                    sampleLoopIndex = 0
                }
                completeSampleTextCharByChar()
            }
        }

    }

    fun completeSampleTextCharByChar() {
        sampleLoopCoroutineJob = CoroutineScope(Dispatchers.Main).launch {
            // Using <= makes the last step show the whole string. After a one-second pause the
            // next example starts in a newly launched job, and that job replaces
            // sampleLoopCoroutineJob, so cancel always targets the latest one.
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
            // Snapshot of the text before the edit, used to tell whether the prefix was present
            // beforehand.
            private var textVerif: String? = null
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                textVerif = text.toString()
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                lockedString?.let { protectedText ->
                    if (protectedText.isNotEmpty() && notifyTextChanged) {
                        if (!getText().isNullOrEmpty()) {
                            // Acts only when the prefix was there before the edit and the edit
                            // removed it.
                            if (textVerif?.startsWith(protectedText) == true) {
                                if (!getText().contains(protectedText)) {
                                    try {
                                        // This setText re-enters the watcher, but the new text
                                        // contains the prefix, so the nested call does nothing.
                                        setText(protectedText + getText().subSequence(protectedText.length - 1, getText().length).toString())
                                    } catch (e: Exception) {
                                        DebugFeature.MAGIC_SEARCH.error(message = e.toString())
                                        // If rebuilding fails, the text falls back to the bare
                                        // prefix and the typed text is dropped.
                                        setText(protectedText)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    fun setLockedText(newString: String) {
        try {
            // "red" becomes "red ", while "red " is left unchanged.
            val verifiedString = if (newString.isBlank() || newString.endsWith(" ")) newString else "$newString "

            val notProtectedText = if (text.isNotBlank())
                // Keeps the text after the old prefix length. For example, with an old lock "red "
                // and text "red shoes", this gives "shoes", and a new lock "blue " then produces
                // "blue shoes".
                getText().subSequence(lockedString?.length ?: 0, getText().length).toString()
            else ""

            lockedString = verifiedString

            setText(verifiedString + notProtectedText)
        } catch (e: Exception) {
            DebugFeature.MAGIC_SEARCH.error(message = e.toString())
        }
    }

    fun getNotLockedString(): String? {
        lockedString?.let {
            return when {
                it.isBlank() -> text.toString()
                // Returns the text after the prefix. With no lock, a blank lock, or text that no
                // longer starts with the lock, it returns the whole text.
                text.startsWith(it) -> {
                    text.subSequence(it.length, text.length).toString()
                }
                else -> text.toString()
            }
        } ?: return text.toString()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        lockedString?.let {
            // A cursor placed inside the prefix is moved to just after it. The resulting callback
            // has selStart equal to the prefix length, so it doesn't repeat.
            if (selStart < it.length) {
                try {
                    if (getText().contains(it)) {
                        setSelection(it.length)
                    }
                } catch (e: Exception) {
                    LogHelper.e("MagicSearchEditText:onSelectionChanged", e.toString())
                }
            }
        }
    }
}
