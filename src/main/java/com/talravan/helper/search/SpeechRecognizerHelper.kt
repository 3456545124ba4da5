package com.talravan.helper.search

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.talravan.extension.ViewExtension
import com.talravan.R
import com.talravan.App
import com.talravan.helper.PermissionHelper
import com.talravan.helper.SoundHelper
import com.talravan.helper.animation.AnimationHelper
import com.talravan.ui.LoggedActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper to simplify the voice message.
 */
object SpeechRecognizerHelper {
    
    /**
     * Indicate if the error message of the microphone is already explaining.
     */
    private var isExplaining = false
    
    /**
     * Sets whether the error message of the microphone is currently explaining.
     *
     * @param isExplaining The new explaining state.
     */
    fun setExplaining(isExplaining: Boolean) {
        // This public setter lets callers clear the flag early, which allows the next message to
        // show before the timed reset.
        this.isExplaining = isExplaining
    }
    
    /**
     * Change the listener of the microphone to register or stop the voice recognizing.
     *
     * @param activity The activity to make the permission ask if it's necessary.
     * @param event The event to know if the player is pressing or releasing the microphone.
     * @param speechRecognizer The [SpeechRecognizer] object instance.
     * @param view The view receiving the haptic feedback.
     * @return True if the permission is granted and the event was handled, false otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setMicrophoneButtonTouchListener(activity: LoggedActivity, event: MotionEvent, speechRecognizer: SpeechRecognizer?, view: View): Boolean {
        // The check uses the application context rather than the activity. Without the permission,
        // no recognition starts, the touch is not consumed (false) and the permission request with
        // explanation is shown instead.
        if(ContextCompat.checkSelfPermission(App.context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            when(event.action) {
                // When touched down the microphone, starts recognizing.
                MotionEvent.ACTION_DOWN -> {
                    with(ViewExtension) { view.hapticFeedback() }
                    // A fresh intent is built on each press, so the language and partial-results
                    // settings apply to every session.
                    speechRecognizer?.startListening(getRecognitionIntent(activity))
                }
                
                // When released, stops the recognizing.
                MotionEvent.ACTION_UP -> {
                    with(ViewExtension) { view.hapticFeedback() }
                    speechRecognizer?.stopListening()
                }
            }
            // Returning true consumes every action once permission is granted, including moves and
            // cancels that neither start nor stop listening.
            return true
        }
        
        PermissionHelper.requestPermissionWithExplanation(
                activity,
                null,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                PermissionHelper.PermissionRequestCode.RECORD_AUDIO_MESSAGE
        )
        return false
    }
    
    /**
     * Create a listener for the given [SpeechRecognizer].
     *
     * @param speechRecognizer The speech recognizer object instance.
     * @param onResult Callback called when getting the user final result.
     * @param onPartialResults Callback called when getting different words in the listener process.
     * @param onError Callback called with the start time of the speech and the error code.
     */
    fun getRecognitionListener(speechRecognizer: SpeechRecognizer?, onResult: (String) -> Unit, onPartialResults: (String) -> Unit, onError: (Long, Int) -> Unit) : RecognitionListener {
        return object: RecognitionListener {
            /**
             * The time at which the listener became ready to hear.
             * If the value is 0, it means that the listener not started to hear, or ended to hear.
             */
            var startTimeOfSpeech = 0L
            
            /**
             * When the listener is opened.
             *
             * @param bundleOfCallback The bundle received in the recognition listener callback.
             */
            override fun onReadyForSpeech(bundleOfCallback: Bundle) {
                startTimeOfSpeech = System.currentTimeMillis()
            }
            
            /**
             * When received an error occurrence.
             *
             * @param error The error code or a [SpeechRecognizer] const describing the error that happenned.
             */
            override fun onError(error: Int) {
                // The start time is passed before being reset. A value of 0 means the error came
                // before onReadyForSpeech, so the consumer can tell that case apart from an error
                // after listening began.
                onError(startTimeOfSpeech, error)
                startTimeOfSpeech = 0L
            }
            
            /**
             * When getting a partial result.
             *
             * @param speechResult The partial result that the recognition delivered.
             */
            override fun onPartialResults(speechResult: Bundle) {
                // A missing or empty result list skips the callback. Otherwise only the first
                // candidate is forwarded.
                val result = speechResult.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                
                // If the result was got, it will send the first one to the parameter onPartialResults callback.
                if(!result.isNullOrEmpty())
                    onPartialResults(result[0])
            }
            
            /**
             * When receiving the user final speech result.
             *
             * @param speechResult The final result that the recognition delivered.
             */
            override fun onResults(speechResult: Bundle) {
                val result = speechResult.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                
                // Sending the final result to the consumer.
                if(!result.isNullOrEmpty())
                    // The final text is delivered before the recognizer is stopped and cancelled,
                    // so the consumer sees it even though the session is torn down right after.
                    onResult(result[0])
                
                speechRecognizer?.stopListening()
                speechRecognizer?.cancel()
                // Resetting to 0 marks the session as ended, so a later error carries no stale
                // start time.
                startTimeOfSpeech = 0L
            }
            
            /**
             * These callbacks are intentionally no-ops. Only readiness, errors, partial results
             * and final results matter here.
             */
            override fun onRmsChanged(rmsdB: Float) {}
            override fun onBufferReceived(buffer: ByteArray) {}
            override fun onEvent(eventType: Int, params: Bundle) {}
            override fun onBeginningOfSpeech() {}
            override fun onEndOfSpeech() {}
        }
    }
    
    /**
     * Get a intent instance with the voice capture configurations.
     *
     * @param activity The activity to set the called package name.
     * @return The intent instance with all configurations.
     */
    fun getRecognitionIntent(activity: LoggedActivity): Intent {
        return Intent()
                // Sets the language to brazilian portuguese.
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "pt-BR")
                
                // Enables the free form speech.
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                
                // Enables the partial results.
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                
                // The calling package will be the current package.
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.packageName)
    }
    
    /**
     * Show an explaining message in a view and hide it after a delay.
     *
     * @param container The view containing the explaining message.
     * @param textView The text view showing the message.
     * @param message The message to show.
     * @param animationDuration The time the message stays shown.
     */
    fun showAudioExplain(container: View, textView: TextView, message: String, animationDuration: Long = 2000L) {
        // Calls made while a message is already shown are dropped entirely. The text is not
        // replaced and no sound is played.
        if(!isExplaining) {
            textView.text = message
            
            // Plays an error sound, indicating a wrong diction to the player.
            SoundHelper.playLocalSound(R.raw.thread_message_error)
            // The flag is set before the animation starts, so re-entrant calls during the fade-in
            // are also ignored.
            isExplaining = true
            
            // Shows the explaining view.
            AnimationHelper.toggleAlphaAnimation(
                    animationDuration = 200L,
                    visibility = View.VISIBLE,
                    container
            )
            
            // After the animation duration, hides the explaining view again.
            CoroutineScope(Dispatchers.Main).launch {
                // The delay starts together with the 200 ms fade-in. With the default of 2000 ms,
                // the message is fully visible for about 1800 ms and gone after about 2200 ms.
                delay(animationDuration)
                
                // The flag is cleared only after the fade-out is started. A new call can therefore
                // begin its fade-in while this fade-out is still running.
                AnimationHelper.toggleAlphaAnimation(
                        animationDuration = 200L,
                        visibility = View.GONE,
                        container
                )
                
                // Indicates that the explaining was finished, so the error can be showed in a next try.
                setExplaining(false)
            }
        }
    }
    
    /**
     * Destroy the current object. It's to fully cancel the object and free the memory.
     *
     * @param speechRecognizer The speech recognizer instance.
     */
    fun destroySpeechRecognizer(speechRecognizer: SpeechRecognizer?) {
        if(speechRecognizer != null) {
            // Cancel runs first, so any session still in progress is stopped before destroy.
            speechRecognizer.cancel()
            
            // A failure while destroying is ignored.
            try {
                // Only RuntimeException is swallowed. Other throwables still propagate.
                speechRecognizer.destroy()
            } catch (error: RuntimeException) {}
        }
    }
    
}
