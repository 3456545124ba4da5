/*
 * Holds a search field, a clear button and a microphone button, and only wires them up when
 * ApplicationDao.isModuleLoopEnable() is true at construction. Typed queries go out through
 * OnActionListener: the Done key calls toMagicSearch, and the clear button calls
 * resetMagicSearchState, which ends in cleanMagicSearch. The fields tts, ttsReady and
 * speechRecognizer are shared state. The microphone only reacts once ttsReady is true, and
 * stopSpeechRecognizer clears all three. After a stop, startSpeechRecognizer must run again before
 * voice search works. The listener is read at event time, so setListener can be called after
 * construction.
 */
package com.zenneto.ui.base.customView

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
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.config.application.ApplicationDao
import com.zenneto.data.user.userlist.UserListDao
import com.zenneto.databinding.MagicSearchBinding
import com.zenneto.extension.StringExtension
import com.zenneto.helper.KeyboardHelper
import com.zenneto.helper.log.LogHelper
import com.zenneto.helper.search.SpeechRecognizerHelper
import java.util.Locale

class MagicSearchView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val bind: MagicSearchBinding = MagicSearchBinding.inflate(LayoutInflater.from(context), this, true)
	
	private var tts: TextToSpeech? = null
	private var ttsReady = false
	var speechRecognizer: SpeechRecognizer? = null
	
	companion object {
		/**
		 * The same placeholder text is compared against in the text watcher and passed to the
		 * query extraction in toMagicSearch.
		 */
		fun getMagicSearchPlaceholder(): String = AumApp.getString(R.string.find_me)
	}
	
	init {
        init()
    }

    fun init() {
        // INVISIBLE rather than GONE, so the view still takes its layout space when disabled.
        if(ApplicationDao.isModuleLoopEnable()) {
            initTextToSpeech()
            setSearchQueryText()
            setSearchAudioButton()
            setSearchQueryTextClean()
            visibility = VISIBLE
        } else
            visibility = INVISIBLE
    }

	fun initTextToSpeech() {
		if(tts == null) {
			// The engine starts asynchronously, so ttsReady is only set later in this callback. If
			// the status is not SUCCESS, or the default locale is missing or unsupported, ttsReady
			// stays false and the microphone keeps ignoring touches.
			tts = TextToSpeech(context) { status ->
				if(status == TextToSpeech.SUCCESS) {
					val result = tts?.setLanguage(Locale.getDefault())
					if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
						LogHelper.e("TTS", "${Locale.getDefault()} locale isn't supported!")
					else
						ttsReady = true
				}
			}
		}
	}
	
    private var listener: OnActionListener? = null
    interface OnActionListener {
		fun setMicrophoneButtonTouchListener(view: View, event: MotionEvent): Boolean
		fun errorMessageAudio(startTimeOfSpeech: Long, speechRecognizerError: Int)
		fun toMagicSearch(query: String, fromAudio: Boolean = false, tts: TextToSpeech? = null)
        fun cleanMagicSearch(forceRefresh: Boolean, uiRefresh: Boolean)
    }

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    fun setSearchQueryText() {
        bind.searchQueryText.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                toMagicSearch()
                true
            } else
                false
        }
        bind.searchQueryText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Despite its name, this is true when the field has real text, meaning non-empty
                // and not the placeholder. In that case the clear button shows and the audio
                // button hides.
                val isQueryEmpty = s.toString().isNotEmpty() && s.toString() != getMagicSearchPlaceholder()
                // This must run before setAudioSearchVisibility, which checks the clear button's
                // new visibility.
                bind.searchQueryTextClean.visibility = if(isQueryEmpty) View.VISIBLE else View.GONE
                setAudioSearchVisibility(!isQueryEmpty)
            }
        })
    }
    
    fun setSearchAudioButton() {
		setAudioSearchVisibility(true)
    	bind.searchAudioBtn.setOnTouchListener { view, motionEvent ->
			if(ttsReady) {
				listener?.let {
					if(it.setMicrophoneButtonTouchListener(view, motionEvent))
						return@setOnTouchListener true
				}
			}
			return@setOnTouchListener false
		}
	}
    
    fun setSearchQueryTextClean() {
        bind.searchQueryTextClean.setOnClickListener { resetMagicSearchState(forceRefresh = false, uiRefresh = false) }
    }

	fun resetMagicSearchState(forceRefresh: Boolean, uiRefresh: Boolean) {
        // Clearing the text, closing the keyboard and notifying the listener only happen when
        // UserListDao invokes this callback.
        UserListDao.cleanHighlightedValues {
            bind.searchQueryText.setText(null)
	        KeyboardHelper.closeKeyboard(bind.searchQueryText)
            listener?.cleanMagicSearch(forceRefresh, uiRefresh)
		}
	}
	
	fun ttsPlay(msg: String) {
		// QUEUE_FLUSH drops whatever is being spoken and starts this message right away.
		tts?.speak(msg, TextToSpeech.QUEUE_FLUSH, null, "")
	}
	
	private fun setAudioSearchVisibility(isQueryEmpty: Boolean) {
		// The button shows only when all three hold: the caller says the query is empty,
		// isModuleCyrilEnable() is true, and the clear button is GONE.
		bind.searchAudioBtn.visibility = if(isQueryEmpty && ApplicationDao.isModuleCyrilEnable() && bind.searchQueryTextClean.visibility == View.GONE) View.VISIBLE else View.GONE
	}
	
    fun toMagicSearch() {
		// Nothing is sent when the extracted piece is null or empty, but the keyboard closes in
		// every case.
		StringExtension.getLastPieceOfSplitString(bind.searchQueryText.text.toString(), getMagicSearchPlaceholder())?.let {
			if(it.isNotEmpty()) {
				listener?.toMagicSearch(it)
			}
		}
		KeyboardHelper.closeKeyboard(bind.searchQueryText)
    }
	
	fun startSpeechRecognizer() {
		if(ApplicationDao.isModuleCyrilEnable()) {
			// A new recognizer is created each call. The lambdas below forward recognized text
			// with fromAudio true, which is skipped when tts is null, write non-empty text into
			// the field, and relay timing plus error code.
			speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
			speechRecognizer?.let {
				it.setRecognitionListener(
					SpeechRecognizerHelper.getRecognitionListener(it,
						{ msg -> tts?.let { tts -> listener?.toMagicSearch(msg, true, tts) } },
						{ msg -> if(msg.isNotEmpty()) bind.searchQueryText.setTextWithoutNotifyTextChanged(msg) },
						{ timeSpeech, error -> listener?.errorMessageAudio(timeSpeech, error) }
					)
				)
			}
			// This re-creates the speech engine if stopSpeechRecognizer had cleared it.
			initTextToSpeech()
		}
	}
	
	fun stopSpeechRecognizer() {
		SpeechRecognizerHelper.destroySpeechRecognizer(speechRecognizer)
		speechRecognizer = null
		tts?.stop()
		tts?.shutdown()
		tts = null
		// With ttsReady false, microphone touches are ignored until a new engine finishes
		// initializing.
		ttsReady = false
	}
	
	fun resetSelection() {
		bind.searchQueryText.resetSelection()
	}
}
