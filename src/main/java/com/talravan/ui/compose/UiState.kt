/*
 * Describes the screen state, grouped into families, so callers can test a whole family through
 * isLoading and isErrorType instead of listing states.
 */
package com.talravan.ui.compose

/**
 * What a screen shows: its current [state] and, for the error states, the message to display.
 * Screens branch on the [Type] of the state first (any ERROR type shows the error view), then on
 * the exact state (LOADING shows the spinner, LOADING_MORE the page loader, and so on).
 */
data class UiState(
    val state: State,
    val errorMessage: String? = null,
) {

    /**
     * True for every loading state, including load-more and pull-to-refresh.
     */
    val isLoading: Boolean
        get() = state.type == Type.LOADING

    /**
     * Also true for EMPTY, NEED_SUB and NOT_SELECTED, not just COMMON_ERROR.
     */
    fun isErrorType(): Boolean = state.type == Type.ERROR

    /**
     * NONE is its own family, so neither isLoading nor isErrorType holds for it.
     */
    enum class Type {
        NONE,
        LOADING,
        SUCCESS,
        ERROR,
    }

    /**
     * EMPTY, NEED_SUB and NOT_SELECTED are of the ERROR type: the error views tell them apart to
     * show an empty list message, a payment action or a "select a thread" message.
     */
    enum class State(val type: Type) {
        NONE(Type.NONE),
        LOADING(Type.LOADING),
        LOADING_MORE(Type.LOADING),
        LOADING_REFRESH(Type.LOADING),
        SUCCESS(Type.SUCCESS),
        /**
         * SUCCESS_REFRESH and the ANIMATE states count as success, so isLoading is false for them.
         */
        SUCCESS_REFRESH(Type.SUCCESS),
        ANIMATE_TOP(Type.SUCCESS),
        ANIMATE_BOTTOM(Type.SUCCESS),
        EMPTY(Type.ERROR),
        NEED_SUB(Type.ERROR),
        NOT_SELECTED(Type.ERROR),
        COMMON_ERROR(Type.ERROR),
    }
}
