/*
 * Gates API calls on a shared refresh state so that requests wait out a token refresh, then go on
 * or fail. Callers wrap each call in enqueue, which checks the state, takes one of five permits
 * and checks the state again before sending. A caller that gets a 401 passes the version it saw to
 * executeRefreshToken. That method runs one refresh at a time and skips the refresh when the
 * version has already moved. The refresh code ends the pause through resume, releasePausedRequests
 * or cancelPausedRequests, and the unauthorized flag and generation stop concurrent 401s from
 * sending more than one broadcast.
 */
package com.talravan.network

import com.talravan.helper.DebugFeature
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * Gate of the API requests made through BaseSuspendCallback. While the access token is refreshed,
 * requests are paused so they go out with the new token; once the credentials are refused (or the
 * account is banned) the paused requests are cancelled and new ones fail until the queue is
 * resumed or the unauthorized state is reset.
 */
object RequestQueueManager {

    enum class RefreshState {
        /** Requests go out. */
        Idle,

        /** A token refresh runs; requests wait for its end. */
        Refreshing,

        /** Paused requests were cancelled; requests fail until resume() or resetUnauthorizedState(). */
        Cancelled,
    }

    /**
     * Result of executeRefreshToken; REFRESH_SUCCESS and REFRESH_FAILED mirror the Boolean the
     * refresh lambda returns.
     */
    enum class RefreshTokenOutcome {
        /** Another caller saved new tokens since the given token version; just replay. */
        ALREADY_REFRESHED,
        REFRESH_SUCCESS,
        REFRESH_FAILED,
    }

    /**
     * Waiters suspend on this flow with first { }, so every state change wakes them; setting the
     * value it already holds wakes nobody.
     */
    private val state = MutableStateFlow(RefreshState.Idle)
    /**
     * Raised only by resume(), so it counts the refreshes that succeeded.
     */
    private val tokenVersion = AtomicLong(0L)
    /**
     * Held for the whole refresh, so a second caller's version check runs only after the first
     * refresh has finished.
     */
    private val refreshMutex = Mutex()

    // As many requests at once as OkHttp sends to one host by default.
    private val requestPermits = Semaphore(5)
    /**
     * SupervisorJob keeps one failed release timer from cancelling the others on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** True from the unauthorized broadcast until the sign out (or the release timer) resets it. */
    val unauthorizedStateSent = AtomicBoolean(false)

    /** Bumped by every unauthorized broadcast, so a stale release timer does nothing. */
    val unauthorizedGeneration = AtomicLong(0L)

    val isRefreshing: Boolean
        get() = state.value == RefreshState.Refreshing

    /**
     * Changes each time the queue resumes with new tokens. A request that got a 401 under an older
     * version is replayed instead of refreshing again.
     */
    fun getTokenVersion(): Long = tokenVersion.get()

    /**
     * Sends the request once no refresh is running, at most five at a time. Throws
     * CancellationException when the paused requests are cancelled.
     */
    suspend fun <T> enqueue(request: suspend () -> T): T {
        // Loops because the state can change between the pre-check and the permit; each pass
        // checks it again.
        while (true) {
            if (!enqueueState(state.value)) {
                DebugFeature.REQUEST_QUEUE.debug(message = "Request paused until the token refresh ends")
                // Wakes on Idle or Cancelled; Cancelled is then turned into the exception just
                // below.
                state.first { it != RefreshState.Refreshing }
            }
            if (state.value == RefreshState.Cancelled) {
                // This is the JVM CancellationException that coroutines use, so the caller's
                // coroutine treats it as cancellation, not as a failure.
                throw CancellationException("Request cancelled: credentials refused")
            }
            requestPermits.withPermit {
                // A refresh may have started while this request waited for its permit; it then
                // waits again.
                if (enqueueStateAfterPermit(state.value)) return request()
            }
        }
    }

    /**
     * Waits while a refresh runs; true when requests may go on, false when they were cancelled.
     */
    suspend fun awaitRefreshComplete(): Boolean {
        // Returns the first state the predicate accepts, possibly the current one without
        // suspending; any accepted state other than Idle gives false.
        val reached = state.first { awaitRefreshCompleteSuccess(it) }
        return reached == RefreshState.Idle
    }

    /**
     * Runs one refresh at a time. When the tokens changed since tokenVersion, nothing is refreshed.
     * The refresh ends the Refreshing state itself (resume, cancel or release); if it did not, the
     * queue goes back to Idle so paused requests never stay stuck.
     */
    suspend fun executeRefreshToken(
        tokenVersion: Long,
        refresh: suspend () -> Boolean,
    ): RefreshTokenOutcome = refreshMutex.withLock {
        // Here tokenVersion is the parameter; the field is read through getTokenVersion().
        // Example: a request saw version 3 and got a 401, another caller's refresh then resumed to
        // 4, so this request gets ALREADY_REFRESHED and replays.
        if (getTokenVersion() != tokenVersion) return@withLock RefreshTokenOutcome.ALREADY_REFRESHED
        state.value = RefreshState.Refreshing
        try {
            if (refresh()) RefreshTokenOutcome.REFRESH_SUCCESS else RefreshTokenOutcome.REFRESH_FAILED
        } finally {
            // compareAndSet leaves alone a state the refresh already set, such as Cancelled or
            // Idle after resume(), and otherwise ends the pause, including when refresh() throws.
            state.compareAndSet(RefreshState.Refreshing, RefreshState.Idle)
        }
    }

    /**
     * New tokens are saved (or the queue must let requests through again): paused and new
     * requests go out.
     */
    fun resume() {
        // Bumped before the state turns Idle, so a request woken by Idle already reads the new
        // version.
        tokenVersion.incrementAndGet()
        // Set without a check, so this also ends a Cancelled state.
        state.value = RefreshState.Idle
    }

    /**
     * The refresh could not be done (no network, cancelled): paused requests go out unchanged.
     */
    fun releasePausedRequests() {
        // Only Refreshing is undone; a Cancelled queue stays cancelled and the token version does
        // not change.
        state.compareAndSet(RefreshState.Refreshing, RefreshState.Idle)
    }

    fun cancelPausedRequests() {
        DebugFeature.REQUEST_QUEUE.debug(message = "Paused requests cancelled")
        // Paused requests waiting in enqueue wake and throw, and new ones throw too until the
        // state leaves Cancelled.
        state.value = RefreshState.Cancelled
    }

    /**
     * True for the first caller only, so concurrent 401s send one unauthorized broadcast.
     */
    fun tryMarkUnauthorized(): Boolean {
        if (!unauthorizedStateSent.compareAndSet(false, true)) return false
        // Only the caller that wins the flag bumps the generation.
        unauthorizedGeneration.incrementAndGet()
        return true
    }

    /**
     * Releases the queue later if no sign out handled the unauthorized broadcast.
     */
    fun scheduleUnauthorizedRelease() {
        // Read before the launch, so the timer keeps the generation current at this call, not at
        // the time the coroutine starts.
        val generation = unauthorizedGeneration.get()
        scope.launch { this.scheduleUnauthorizedRelease(generation) }
    }

    fun resetUnauthorizedState() {
        unauthorizedStateSent.set(false)
        // compareAndSet only lifts a cancellation; a refresh that is running keeps its pause.
        state.compareAndSet(RefreshState.Cancelled, RefreshState.Idle)
    }
}
