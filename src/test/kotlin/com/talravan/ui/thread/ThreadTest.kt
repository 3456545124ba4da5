/*
 * Tests conversations end to end against a local backend seeded with 3. Setups usually create data
 * by posting to the server's own API as another member, then sign in, open the Threads tab and a
 * conversation, and drive ThreadScreenViewModel. The main looper advances 50 ms at a time through
 * runMainLooperTasks, which also tells WorkManager's network callbacks that a validated connection
 * exists, so network-bound work runs. The ActivityController is kept in logged, so @After can take
 * the activity down before the server stops, and one test can pause and resume it. Checks read the
 * store (messages, requests, blobs, uploads), the view models' state, and the texts on screen
 * through shownTexts.
 */
package com.talravan.ui.thread

import android.Manifest
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import com.talravan.Constants.Preference
import com.talravan.R
import com.talravan.helper.FragmentHelper
import com.talravan.testing.calls
import com.talravan.testing.resumeComposeFrames
import com.talravan.testing.shownTexts
import com.talravan.helper.preferences.SharedPreferencesHelper
import com.talravan.testing.startAndroidEnvironment
import com.talravan.ui.LaunchActivity
import com.talravan.ui.LoggedActivity
import com.talravan.ui.home.HomeScreenViewModel
import com.talravan.ui.launch.CredentialsScreenViewModel
import com.talravan.ui.launch.LaunchFragment
import com.talravan.ui.swipe.ButtonAction
import com.talravan.ui.swipe.SwipeFragment
import com.talravan.ui.swipe.composable.SwipeDirection
import com.talravan.ui.swipe.userOrNull
import com.talravan.ui.thread.audio.AudioPlayer
import com.talravan.ui.thread.audio.AudioPlayerState
import com.talravan.ui.thread.list.ThreadListFragment
import com.talravan.ui.thread.list.ThreadListItemScreenViewModel
import com.talravan.ui.thread.list.ThreadListScreenViewModel
import com.talravan.ui.user.UserScreenViewModel
import java.io.File
import stubs.backend.Account
import java.time.Duration
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource

/** Messages from the Threads tab: the thread list, a conversation, drafts and voice messages, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThreadTest {
    /**
     * A var because the draft test starts a second server over the same store.
     */
    private var server = stubs.backend.start(8080, seed = 3)
    /**
     * A getter, so each access searches the current server's store again, including after the
     * restart in the draft test.
     */
    private val member1 get() = server.store.accounts.values.first { it.email == "member1@example.invalid" }
    private val member2 get() = server.store.accounts.values.first { it.email == "member2@example.invalid" }
    private val member3 get() = server.store.accounts.values.first { it.email == "member3@example.invalid" }

    /**
     * Goes through the server property, so it follows the restart too; the draft test keeps its
     * own reference instead.
     */
    private fun store() = server.store

    /**
     * The app closes before its stand-in stops: the tests share one JVM, and work its screens left running could otherwise
     * go on in the next test (seen once: that test's sign-in refused again and again, its thread list never loaded).
     */
    @After
    fun stop() {
        // Tests that never sign in, such as the player test, leave logged uninitialized and skip
        // this. The lifecycle calls run in Android's order: pause, then stop, then destroy.
        if (::logged.isInitialized) logged.pause().stop().destroy()
        server.stop()
    }

    /** [from] posts [form] to the stand-in's own API, as that member's app would. */
    private fun post(from: Account, path: String, form: String = "") = server.calls(from, "POST", path, form)

    /** member1 and member2 charm each other (they are in contact), then member2 writes to member1. */
    private fun member2Writes(vararg contents: String) {
        // Both charms come first: in the app's model the members are in contact, which sending
        // messages needs.
        post(member1, "charms/${member2.id}")
        post(member2, "charms/${member1.id}")
        // Each text is form-encoded in UTF-8, so "Hi, how are you?" is sent as
        // content=Hi%2C+how+are+you%3F.
        contents.forEach { post(member2, "threads/${member1.id}", "type=mail&content=" + URLEncoder.encode(it, Charsets.UTF_8)) }
    }

    /** Signs [member] in from the launch screen and opens the logged area it starts. */
    private fun signIn(member: Account = member1): LoggedActivity {
        startAndroidEnvironment()
        // Android runs the app in its default process, named after the package (WorkManager schedules only there).
        RuntimeEnvironment.getApplication().let { it.applicationInfo.processName = it.packageName; ShadowApplication.setProcessName(it.packageName) }
        // The home screen's endless animations would otherwise draw frames for ever in each idle.
        ShadowChoreographer.setPaused(true)
        SharedPreferencesHelper.get().edit { putBoolean(Preference.APP_ALREADY_LAUNCH.key, true) }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        runMainLooperTasks()
        val fragment = launch.supportFragmentManager.findFragmentByTag("Launch") as LaunchFragment
        val credentials = ViewModelProvider(fragment)[CredentialsScreenViewModel::class.java]
        credentials.onEmailChanged(member.email)
        credentials.onPasswordChanged("secret123")
        fragment.trySignIn()
        waitFor { shadowOf(launch).peekNextStartedActivity() != null }
        // The controller is kept, not just the activity, so @After and the draft test can drive
        // its lifecycle.
        logged = Robolectric.buildActivity(LoggedActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        runMainLooperTasks()
        return logged.get()
    }

    private lateinit var logged: ActivityController<LoggedActivity>

    /**
     * 600 rounds of 50 ms of looper time plus 50 ms of real sleep. Giving up takes at least 30 s
     * of real time, and then it returns silently for the assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(600) {
            runMainLooperTasks()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** 50 ms of the main looper: with vsync paused, frames come only as its clock moves, so endless animations end too. */
    private fun runMainLooperTasks() {
        // Repeated on every tick, so callbacks registered after the previous tick, for example
        // when work is enqueued, also hear of the network.
        announceNetwork()
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50))
    }

    /** Android tells the registered network callbacks (WorkManager's network constraint) that the device is online; Robolectric does not. */
    private fun announceNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // NET_CAPABILITY_VALIDATED is added as well as INTERNET: a network that is only connected
        // may not count as online for callbacks that check validation.
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Every callback registered with the shadow connectivity manager is told about the active
        // network with these capabilities.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /** Threads tab -> the list's rows once loaded. */
    private fun openThreadList(logged: LoggedActivity): List<ThreadListItemScreenViewModel> {
        logged.toThreads()
        waitFor { logged.supportFragmentManager.findFragmentByTag("Thread_List") != null }
        val list = logged.supportFragmentManager.findFragmentByTag("Thread_List") as ThreadListFragment
        val model = ViewModelProvider(logged)[ThreadListScreenViewModel::class.java]
        // Proves the list fragment uses the activity-scoped model, so the rows read below are the
        // ones it shows.
        assertTrue(list.threadListScreenViewModel === model)
        waitFor { !model.state.value.threads.isNullOrEmpty() }
        @Suppress("UNCHECKED_CAST")
        return model.state.value.threads as List<ThreadListItemScreenViewModel>
    }

    /** Taps the row and returns the conversation's view model once its messages are loaded. */
    private fun openThread(logged: LoggedActivity, row: ThreadListItemScreenViewModel): ThreadScreenViewModel {
        row.onClick()
        // The conversation's fragment is tagged with "Thread" followed by the other member's id.
        val tag = "Thread" + row.data!!.user!!.id
        waitFor { logged.supportFragmentManager.findFragmentByTag(tag) != null }
        val fragment = logged.supportFragmentManager.findFragmentByTag(tag) as ThreadFragment
        val model = ViewModelProvider(fragment)[ThreadScreenViewModel::class.java]
        waitFor { !model.state.value.threadMessageScreenViewModelList.isNullOrEmpty() }
        return model
    }

    /**
     * Keeps only human-written messages, dropping robot rows such as the match message and rows
     * without data, and returns their text in list order.
     */
    private fun ThreadScreenViewModel.texts() = state.value.threadMessageScreenViewModelList.orEmpty().mapNotNull { it.data?.takeIf { m -> m.isFromHuman }?.content }

    @Test
    fun threadListShowsTheConversationAnotherMemberStarted() {
        member2Writes("Hi, how are you?", "Coffee on Sunday?")
        val logged = signIn()

        val rows = openThreadList(logged)

        assertEquals(1, rows.size)
        val thread = rows.single().data!!
        assertEquals(member2.pseudo, thread.user?.summary?.pseudo)
        // The row's title is the newest message, the second one posted.
        assertEquals("Coffee on Sunday?", thread.title)
    }

    @Test
    fun openedConversationShowsItsMessagesAndSendsATypedOne() {
        member2Writes("Hi, how are you?")
        val logged = signIn()
        val conversation = openThread(logged, openThreadList(logged).single())
        assertEquals(listOf("Hi, how are you?"), conversation.texts())
        // Taken before sending, so exactly one new message on the server is expected.
        val before = store().messages.size

        conversation.onSendMessage("Fine, and you?")
        // Waits for both the message in the local list and the server's store, so the assertions
        // below cannot see only one side.
        waitFor { conversation.texts().contains("Fine, and you?") && store().messages.size == before + 1 }

        val sent = store().messages.last()
        assertEquals(member1.id to member2.id, sent.from to sent.to)
        assertEquals("Fine, and you?", sent.content)
        assertTrue(conversation.texts().containsAll(listOf("Hi, how are you?", "Fine, and you?")))
    }

    /** The conversation's rows once none is a draft any more, the sent message of [type] among them. */
    private fun ThreadScreenViewModel.sentRows(type: String) = state.value.threadMessageScreenViewModelList.orEmpty()
        .takeIf { rows -> rows.none { it.data?.draft == true } && rows.any { it.data?.typeMessage == type && it.data?.from == member1.id } }

    /** member2 has written to member1, who signs in, may record and opens their conversation. */
    private fun openConversationToRecord(): Pair<LoggedActivity, ThreadScreenViewModel> {
        member2Writes("Hi, how are you?")
        val activity = signIn()
        // Granted before the conversation opens, so the recorder can start without a permission
        // request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return activity to openThread(activity, openThreadList(activity).single())
    }

    /** Records a voice message of [durationMs] and sends it. Robolectric's MediaRecorder writes no sound: the recording's file gets [sound]. */
    private fun ThreadScreenViewModel.sendVoiceMessage(activity: LoggedActivity, sound: ByteArray, durationMs: String) {
        // Recording starts and stops at once; audioRecordedPath must be set once stopAudioRecorder
        // returns, or the !! fails.
        startAudioRecorder { _, _ -> }
        stopAudioRecorder()
        val path = audioRecordedPath!!
        File(path).writeBytes(sound)
        // Registers the duration under the file's URI, so a MediaMetadataRetriever opened on that
        // path during the send reads [durationMs].
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.parse(path)), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs)
        // Called with empty text after the recording, the send is what posts the recorded file, as
        // the audio rows the tests then wait for show.
        onSendMessage("")
    }

    /** Seconds left in a "HH:mm:ss" countdown text. */
    private fun seconds(text: String) = text.split(":").map { it.toLong() }.let { (h, m, s) -> h * 3600 + m * 60 + s }

    @Test
    fun sentTextAndVoiceMessagesShowAsSentOnTheAnswerAndTheVoiceCountdownRunsDown() {
        val (activity, conversation) = openConversationToRecord()
        val reloads = { store().requests.count { it == "GET threads/${member2.id}" } }
        // The count before both sends; the equality check later shows that neither send caused a
        // reload of the thread.
        val loads = reloads()

        conversation.onSendMessage("Fine, and you?")
        waitFor { conversation.sentRows("mail") != null }
        assertTrue(conversation.texts().contains("Fine, and you?"))

        conversation.sendVoiceMessage(activity, ByteArray(2048) { it.toByte() }, "7400")
        waitFor { conversation.sentRows("audio") != null }
        // Both drafts gave way to the answers of their posts, with no reload of the thread in between.
        assertEquals(loads, reloads())
        val voice = conversation.sentRows("audio")!!.first { it.data?.typeMessage == "audio" }
        // "7400" ms becomes an audioDuration of 7 whole seconds.
        assertEquals(7, voice.data?.audioDuration)
        val start = seconds(voice.audioRemainingText.value)
        // 86 400 s is 24 × 3600, so the countdown starts within ten seconds of a full day.
        assertTrue(start in 86_390..86_400)

        // Two and a half minutes of the looper's clock; the app reads the wall clock, so the message is made a second older each
        // second: the "Deleted in" countdown follows it second by second.
        val message = voice.data!!
        repeat(150) {
            // The date goes back one unit each round while the looper moves one second, so the
            // wall-clock age the app computes grows by a second per round.
            message.date -= 1
            announceNetwork()
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1))
            val shown = seconds(voice.audioRemainingText.value)
            // The shown value may differ from the model's remaining duration by one second at
            // most, since the text refreshes on its own tick.
            assertTrue("$shown after ${it + 1} s", shown in message.audioMessageVisibilityRemainingDuration - 1..message.audioMessageVisibilityRemainingDuration + 1)
        }
        // After 150 rounds at least 149 seconds are gone: from a start of 86 398 the text must
        // read 86 249 or less.
        assertTrue(seconds(voice.audioRemainingText.value) <= start - 149)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun conversationHeadersNumberItsVolumesAndChapters() {
        // A first word two months ago, then the charms and today's message: the conversation resumed in a second volume.
        store().messages += stubs.backend.Message(1, member2.id, member1.id, "mail", "Hello again", System.currentTimeMillis() / 1000 - 60 * 86400)
        member2Writes("Hi, how are you?")
        resumeComposeFrames()
        val activity = signIn()
        val conversation = openThread(activity, openThreadList(activity).single())

        val messages = conversation.state.value.threadMessageScreenViewModelList.orEmpty().mapNotNull { it.data }
        val headers = messages.filter { it.isFromHuman }.associate { it.content to it.tomeChapterString.uppercase() }
        assertEquals(mapOf("Hello again" to "VOLUME I, CHAPTER 1", "Hi, how are you?" to "VOLUME II, CHAPTER 1"), headers)

        // On screen each chapter opens with its header and date: the second one on the match's row, which shows its text.
        val (hello, match) = messages.first { it.isFromHuman } to messages.single { it.isFromRobot }
        val wanted = listOf("VOLUME I, CHAPTER 1", hello.dateString, "VOLUME II, CHAPTER 1", match.dateString, match.content)
        val shown = { shownTexts(activity.window.decorView) }
        // Both headers, the dates, and the match row's text must all be on screen at the 360 × 740
        // dp size set by @Config.
        waitFor { wanted.all { it in shown() } }
        // The shown texts become the failure message, so a failing run lists what was actually on
        // screen.
        assertTrue(shown().toString(), wanted.all { it in shown() })
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun newMatchConversationOpensOnItsPrefaceAndTheMatchMessageThenSendsAReply() {
        // Carla (member3) charmed member2 from her app; member2 accepts her card, opened from Home.
        post(member3, "charms/${member2.id}")
        resumeComposeFrames()
        val activity = signIn(member2)
        val home = ViewModelProvider(activity)[HomeScreenViewModel::class.java]
        // A lambda, so each poll reads Home's current state and finds the member by id.
        val carla = { home.state.value.home?.products.orEmpty().filterIsInstance<UserScreenViewModel>().firstOrNull { it.data?.id == member3.id } }
        waitFor { carla() != null }
        carla()!!.onClickOnUser()
        val deck = { (FragmentHelper.findFragmentStartingWithTag(activity, "Swipe") as SwipeFragment?)?.swipeScreenViewModel }
        waitFor { deck()?.cardVmCache?.get(member3.id)?.data?.profile != null }
        val card = deck()!!.state.value.deckCards.first()
        // member3 charmed first, so a right throw on her card is a charm acceptance, not a new
        // charm.
        assertEquals(ButtonAction.CHARM_ACCEPT, deck()!!.getButtonAction(card.userOrNull()!!, SwipeDirection.RIGHT))
        deck()!!.onSwipe(card, SwipeDirection.RIGHT)
        // The acceptance shows on the server as a message of type charm_accepted, which is what
        // opens the thread.
        waitFor { store().messages.any { it.type == "charm_accepted" } }

        // Messages -> Carla: the opening block with the server's text, then the match's message.
        val conversation = openThread(activity, openThreadList(activity).single())
        val match = conversation.state.value.threadMessageScreenViewModelList.orEmpty().mapNotNull { it.data }.single { it.isFromRobot }
        // The preface heading resource, the thread's preface text from the server, and the match
        // message must all be shown.
        val wanted = listOf(activity.getString(R.string.thread_preface), conversation.state.value.thread?.prefaceText, match.content)
        val shown = { shownTexts(activity.window.decorView) }
        waitFor { wanted.all { it in shown() } }
        assertTrue(shown().toString(), wanted.all { it in shown() })

        conversation.onSendMessage("Hello Carla!")
        // Waits for the reply on screen and as the server's newest message.
        waitFor { "Hello Carla!" in shown() && store().messages.last().content == "Hello Carla!" }
        assertTrue(shown().toString(), "Hello Carla!" in shown())
        assertEquals(member2.id to member3.id, store().messages.last().let { it.from to it.to })
    }

    @Test
    fun messageSentWhileTheServerIsDownStaysADraftUntilTheWorkerSendsIt() {
        member2Writes("Hi, how are you?")
        val activity = signIn()
        val conversation = openThread(activity, openThreadList(activity).single())
        // The store is kept before stopping, so the restarted server can take it over with the
        // same accounts and messages.
        val store = store()
        val before = store.messages.size
        server.stop()

        conversation.onSendMessage("Still there?")
        // The send has failed once the single draft stops loading; pending stays true, so it is
        // still queued.
        waitFor { conversation.state.value.thread?.messagesDraft?.singleOrNull()?.let { !it.loading } == true }
        val draft = conversation.state.value.thread!!.messagesDraft.single()
        assertEquals("Still there?" to true, draft.content to draft.pending)
        assertEquals(before, store.messages.size)

        // The stand-in is back; the app comes back to the foreground and its worker sends the draft.
        server = stubs.backend.start(8080, store)
        // Going to the background and back is what leads the app to run its worker for pending
        // drafts.
        logged.pause().resume()
        waitFor { store.messages.size == before + 1 && conversation.state.value.thread?.messagesDraft?.isEmpty() == true }

        assertEquals("Still there?", store.messages.last().content)
        assertTrue(conversation.texts().contains("Still there?"))
    }

    @Test
    fun pausingAndResumingAVoiceMessageKeepsOneProgressListener() {
        val context = RuntimeEnvironment.getApplication()
        // 2048 bytes counting 0 to 255 and wrapping; toByte() turns 200 into -56.
        val file = File(context.cacheDir, "voice.m4a").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Built directly, with no sign-in, so logged stays uninitialized and @After only stops the
        // server.
        val player = AudioPlayer(context)
        player.startPlaying(file.path, { _, _ -> }) {}
        val exoPlayer = AudioPlayer::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(player) as ExoPlayer
        // Reads ExoPlayer's private ListenerSet through reflection; a lambda so the size is read
        // fresh after the cycles.
        val listeners = { exoPlayer.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(exoPlayer) as androidx.media3.common.util.ListenerSet<*> }
        val afterStart = listeners().size()

        repeat(2) {
            player.pausePlaying()
            player.resumePlaying({ _, _ -> }) {}
        }
        // Two pause and resume cycles leave the count where it was after start, so resuming does
        // not register a new progress listener each time.
        assertEquals(afterStart, listeners().size())
        player.stopPlaying()
    }

    @Test
    fun cancelledRecordingStopsItsTimer() {
        val (_, conversation) = openConversationToRecord()

        var ticks = 0
        conversation.startAudioRecorder { _, _ -> ticks++ }
        // Waits for the timer's first tick, proving it was running before the cancel.
        waitFor { ticks > 0 }
        conversation.cancelAudioRecorder()
        val afterCancel = ticks
        // A second of the looper's clock: a timer left running would report progress every 16 ms.
        repeat(20) { runMainLooperTasks() }
        assertEquals(afterCancel, ticks)
    }

    @Test
    fun recordedVoiceMessageIsUploadedAndPostedAsAudio() {
        val (activity, conversation) = openConversationToRecord()
        val before = store().messages.size

        // The same wrapping byte pattern as the player test; the server must store exactly these
        // bytes.
        val sound = ByteArray(2048) { it.toByte() }
        conversation.sendVoiceMessage(activity, sound, "3000")
        // The draft shows as an audio row at once; the posted message comes back with its file's URL.
        waitFor { store().messages.size == before + 1 && conversation.state.value.threadMessageScreenViewModelList.orEmpty().any { it.data?.typeMessage == "audio" && it.data?.url != null } }

        val sent = store().messages.last()
        // "3000" ms reaches the server as a duration of 3, sent by member1 with type audio.
        assertEquals(Triple(member1.id, "audio", 3), Triple(sent.from, sent.type, sent.duration))
        // The upload is stored under the message's audio name with .m4a, byte for byte.
        assertTrue(sound.contentEquals(store().blobs[sent.audio + ".m4a"]!!.bytes))

        // Play tapped on the sent message: DownloadRepository fetches the file, then the player is given the copy.
        val message = conversation.state.value.threadMessageScreenViewModelList!!.first { it.data?.typeMessage == "audio" && it.data?.url != null }
        assertTrue(message.data?.url.orEmpty(), message.data?.url.orEmpty().endsWith("/_files/" + sent.audio + ".m4a"))
        message.onDownloadingAudio()
        waitFor { message.data?.audioCacheFile != null }
        val copy = message.data!!.audioCacheFile!!
        // The downloaded copy must hold the recorded bytes, so the player gets the uploaded sound.
        assertTrue(sound.contentEquals(File(copy).readBytes()))
        message.onStartAudioPlayer(copy) { _, _ -> }
        waitFor { message.audioPlayerState.value == AudioPlayerState.PLAY }
        // Reads the conversation's private player and its ExoPlayer, to check that the media item
        // is the local copy and not the remote URL.
        val player = ThreadScreenViewModel::class.java.getDeclaredField("audioPlayer").apply { isAccessible = true }.get(conversation)
        val exoPlayer = AudioPlayer::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(player) as ExoPlayer
        assertEquals(Uri.parse(copy), exoPlayer.currentMediaItem?.localConfiguration?.uri)
    }

    @Test
    fun voiceMessageWhoseUploadFailsShowsAsFailed() {
        val (activity, conversation) = openConversationToRecord()
        val before = store().messages.size

        // An empty recording: the stand-in answers its file upload with an error (invalid file size).
        conversation.sendVoiceMessage(activity, ByteArray(0), "3000")
        // The draft stops loading and leaves the queue: it shows as failed, to resend or delete.
        waitFor { conversation.state.value.thread?.messagesDraft?.singleOrNull()?.let { !it.loading && !it.pending } == true }

        val draft = conversation.state.value.thread!!.messagesDraft.single()
        // Type audio, neither loading nor pending: the draft is out of the queue and waits to be
        // resent or deleted.
        assertEquals(Triple("audio", false, false), Triple(draft.type, draft.loading, draft.pending))
        assertEquals(before, store().messages.size)
        // Exactly one upload was recorded, and it is marked failed.
        assertTrue(store().uploads.values.single().failed)
    }
}
