/*
 * A search bar view that takes a typed or spoken query and hands it to an OnActionListener. It is
 * shown, and wired up, only when ApplicationCache.isModuleLoopEnabled is set at construction.
 * Typing switches between the clear button and the microphone button. The microphone passes
 * touches to the listener only once text-to-speech has reported a usable locale through ttsReady.
 * stopSpeechRecognizer shuts down both the recognizer and text-to-speech, and a later
 * startSpeechRecognizer builds both again. Clearing runs the repository cleanup on an IO coroutine
 * before the UI reset on the main thread.
 */
package com.talravan.ui.base.customView

import android.content.Context
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.talravan.App
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.user.userlist.UserListRepository
import com.talravan.databinding.MagicSearchBinding
import com.talravan.extension.StringExtension
import com.talravan.helper.DebugFeature
import com.talravan.helper.KeyboardHelper
import com.talravan.helper.search.SpeechRecognizerHelper
import com.talravan.helper.tracking.bi.BiTrackerHelper

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MagicSearchView : ConstraintLayout {

    interface OnActionListener {
        fun toMagicSearch(query: String, fromAudio: Boolean = false, sourceValue: BiTrackerHelper.MagicSearchSourceValue)
        fun cleanMagicSearch(killLoop : Boolean, fromSearchResultView: Boolean)
        fun setMicrophoneButtonTouchListener(view: View, motionEvent: MotionEvent): Boolean
        fun errorMessageAudio(startTimeOfSpeech: Long, speechRecognizerError: Int)
    }

    /**
     * Property initializers run after the super constructor but before each constructor body calls
     * init(), so the views already exist when init() attaches listeners to them.
     */
    val bind = MagicSearchBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnActionListener? = null

    var speechRecognizer: SpeechRecognizer? = null
    private var tts: TextToSpeech? = null
    /**
     * Set only from the TextToSpeech init callback when the default locale is usable, and cleared
     * by stopSpeechRecognizer; it gates the microphone touch listener.
     */
    private var ttsReady = false

    companion object {
        fun getMagicSearchPlaceholder() = App.getString(R.string.find_me)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        // When the module is off, no listeners or TextToSpeech engine are set up; INVISIBLE keeps
        // the view's space in the layout, unlike GONE.
        if(ApplicationCache.isModuleLoopEnabled){
            initTextToSpeech()
            setSearchQueryText()
            setSearchAudioButton()
            setSearchQueryTextClean()
            visibility = VISIBLE
        }
        else{
            visibility = INVISIBLE
        }
    }

    fun initTextToSpeech() {
        if (tts == null) {
            // The engine initializes asynchronously, so ttsReady stays false until this callback
            // runs with SUCCESS.
            tts = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    val language = Locale.getDefault()
                    val result = tts?.setLanguage(language)

                    // Missing or unsupported language data leaves ttsReady false, so the
                    // microphone never consumes touches.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        DebugFeature.MAGIC_SEARCH.error(
                            message = "TextToSpeech : $language locale isn't supported!"
                        )
                    } else {
                        ttsReady = true
                    }
                }
            }
        }
    }

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    fun setSearchQueryText() {
        bind.searchQueryText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                toMagicSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        bind.searchQueryText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text equal to the placeholder counts as empty, so a field showing only the
                // placeholder keeps the microphone instead of the clear button.
                val isTextClean =
                    s.toString().isNotEmpty() && s.toString() != getMagicSearchPlaceholder()

                // The clear button must be updated first because setAudioSearchVisibility reads
                // it: typing "a" makes clear VISIBLE and hides the mic, and deleting back to ""
                // makes clear GONE so the mic can return.
                bind.searchQueryTextClean.visibility = if (isTextClean) VISIBLE else GONE
                setAudioSearchVisibility(!isTextClean)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setSearchAudioButton() {
        setAudioSearchVisibility(true)

        // Returning true consumes the touch; if ttsReady is false, no listener is set, or the
        // listener returns false, the event is left unconsumed.
        bind.searchAudioBtn.setOnTouchListener { view, motionEvent ->
            return@setOnTouchListener ttsReady && listener?.setMicrophoneButtonTouchListener(
                view,
                motionEvent
            ) == true
        }
    }

    fun setSearchQueryTextClean() {
        bind.searchQueryTextClean.setOnClickListener {
            resetMagicSearchState(forceRefresh = false, uiRefresh = false)
        }
    }

    fun resetMagicSearchState(forceRefresh : Boolean, uiRefresh: Boolean){
        // Nothing happens if the view has no lifecycle owner; the UI steps on Main run only after
        // the repository cleanup finishes.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO){
            UserListRepository.getUserListRepository(context).cleanHighlightedValues()
            withContext(Dispatchers.Main) {
                // Clearing the text fires onTextChanged with an empty string, which hides the
                // clear button and lets the mic show again.
                bind.searchQueryText.text = null
                KeyboardHelper.closeKeyboard(bind.searchQueryText)
                // forceRefresh and uiRefresh are passed through as the listener's killLoop and
                // fromSearchResultView.
                listener?.cleanMagicSearch(forceRefresh, uiRefresh)
            }
        }
    }

    fun ttsPlay(text: String) {
        // QUEUE_FLUSH drops any utterance still queued or playing; nothing is spoken when tts is
        // null, as after stopSpeechRecognizer.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null,"")
    }

    private fun setAudioSearchVisibility(isShow: Boolean) {
        val searchAudioBtn = bind.searchAudioBtn
        val isCleanHidden = bind.searchQueryTextClean.visibility == View.GONE
        // The mic shows only when requested, the Cyril module is on and the clear button is GONE.
        val visibility = if (isShow && ApplicationCache.isModuleCyrilEnabled && isCleanHidden) VISIBLE else GONE
        searchAudioBtn.visibility = visibility
    }

    fun toMagicSearch() {
        val searchQuery =
            StringExtension.getLastPieceOfSplitString(bind.searchQueryText.text.toString(), getMagicSearchPlaceholder())

        // A null or empty query skips the listener, but the keyboard still closes below.
        if (!searchQuery.isNullOrEmpty())
            listener?.toMagicSearch(
                searchQuery,
                false,
                BiTrackerHelper.MagicSearchSourceValue.WRITING
            )

        KeyboardHelper.closeKeyboard(bind.searchQueryText)
    }

    fun startSpeechRecognizer() {
        if (ApplicationCache.isModuleCyrilEnabled) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
            // Final results go to the listener as AUDIO searches, non-empty text from the second
            // callback is written into the field, and errors are passed to errorMessageAudio.
            speechRecognizer?.setRecognitionListener(
                SpeechRecognizerHelper.getRecognitionListener(speechRecognizer!!,
                    { message ->
                        listener?.toMagicSearch(
                            message,
                            true,
                            BiTrackerHelper.MagicSearchSourceValue.AUDIO
                        )
                    },
                    { value ->
                        if (value.isNotEmpty())
                            bind.searchQueryText.setTextWithoutNotifyTextChanged(value)
                    },
                    { startTimeOfSpeech, speechRecognizerError ->
                        listener?.errorMessageAudio(startTimeOfSpeech, speechRecognizerError)
                    })
            )
            // Rebuilds text-to-speech if stopSpeechRecognizer shut it down; ttsReady stays false
            // until the new engine's callback succeeds.
            initTextToSpeech()
        }
    }

    fun stopSpeechRecognizer() {
        SpeechRecognizerHelper.destroySpeechRecognizer(speechRecognizer)
        speechRecognizer = null
        tts?.stop()
        tts?.shutdown()
        // Nulling tts lets the next initTextToSpeech create a fresh engine, since that method only
        // builds one when tts is null.
        tts = null
        ttsReady = false
    }

    fun resetSelection(){
        bind.searchQueryText.resetSelection()
    }

}
