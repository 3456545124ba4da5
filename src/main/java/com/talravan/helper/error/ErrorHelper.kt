/*
 * Builds a ready-made error block for screens, whose single button reports its ErrorType to the
 * screen's listener.
 */
package com.talravan.helper.error

import android.view.LayoutInflater
import android.view.View
import com.talravan.App
import com.talravan.R
import com.talravan.databinding.ErrorBlocBinding

object ErrorHelper {

    /**
     * What the action button of an error screen does: retry the load, open the shop, or go
     * searching; stringRes is the button label.
     */
    enum class ErrorType(val stringRes: Int) {
        /**
         * stringRes goes to the button through setText, so it must be a string resource id.
         */
        ERROR_TYPE_RETRY(R.string.retry),
        ERROR_TYPE_RETRY_PAYMENT(R.string.retry_payment),
        ERROR_TYPE_SEARCH(R.string.search_button),
    }

    /**
     * Implemented by the screens that show an error view, to act on its button.
     */
    interface OnErrorActionListener {
        fun onError(errorType: ErrorType)
    }

    /**
     * An error block (error_bloc) showing the text, whose button is labelled for the type and
     * hands the type to the listener.
     */
    fun getErrorView(text: String, type: ErrorType, listener: OnErrorActionListener): View {
        // Inflated from the activity context without a parent, so the caller attaches the returned
        // root.
        val binding = ErrorBlocBinding.inflate(LayoutInflater.from(App.activityContext))
        binding.errorText.text = text
        binding.errorBtn.setText(type.stringRes)
        // Each click reports the same type; the view keeps the listener for as long as it lives.
        binding.errorBtn.setOnClickListener { listener.onError(type) }
        return binding.root
    }
}
