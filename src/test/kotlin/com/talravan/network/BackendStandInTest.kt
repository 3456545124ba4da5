package com.talravan.network

import com.talravan.data.ResultState.Action
import com.talravan.data.ResultState.Status
import com.talravan.data.account.AccountEntity
import com.talravan.data.credentials.AuthToken
import com.talravan.data.credentials.CredentialsDataSource
import com.talravan.data.credentials.CredentialsRepository
import com.talravan.data.notification.NotificationRepository
import com.talravan.data.registration.RegistrationDataSource
import com.talravan.data.registration.RegistrationEntity
import com.talravan.data.registration.RegistrationRepository
import com.talravan.data.room.TalravanDatabaseModule
import com.talravan.data.user.CharmResult
import com.talravan.data.user.UserEntity
import com.talravan.di.NetworkModule
import com.talravan.di.RepositoryEntryPoint
import com.talravan.domain.thread.Thread
import com.talravan.domain.thread.ThreadMessageDraft
import com.talravan.helper.tracking.bi.BiTrackerHelper
import com.talravan.network.apiCallback.BaseSuspendCallback
import com.talravan.testing.startAndroidEnvironment
import dagger.Lazy
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's repositories against the backend stand-in: register, sign in, edit, list, charm, write. */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {
    private val server = stubs.backend.start(8080, seed = 2)

    @After
    fun stop() = server.stop()

    @Test
    fun newMemberRegistersSignsInEditsChoosesCharmsAndWrites() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        startAndroidEnvironment()
        val repositories = EntryPointAccessors.fromApplication(app, RepositoryEntryPoint::class.java)
        val apiService = NetworkModule.provideApiService(NetworkModule.provideOkHttpClient())
        val callback = BaseSuspendCallback(apiService, Lazy<NotificationRepository> { repositories.notificationRepository() })
        val accounts = repositories.accountRepository()
        val email = "newcomer@example.invalid"

        val registration = RegistrationEntity(gender = 0, birthdate = "1995-05-05", pseudo = "Newcomer", email = email, password = "secret123")
        val registered = RegistrationRepository(
            RegistrationDataSource(apiService, callback),
            TalravanDatabaseModule.provideRegistrationDao(TalravanDatabaseModule.provideTalravanDatabase(app)),
            accounts,
        ).postRegister(NetworkHelper.addUtmOnParams(registration.getRequestBody())).last()
        assertEquals(Status.SUCCESS, registered.status)
        assertEquals(email, (registered.data as AccountEntity).email)

        val signedIn = CredentialsRepository(CredentialsDataSource(apiService, callback)).postAuthToken(email, "secret123").last()
        assertEquals(Status.SUCCESS, signedIn.status)
        assertTrue((signedIn.data as AuthToken).id.isNotEmpty())

        val track = BiTrackerHelper.Track(BiTrackerHelper.SourceType.ACCOUNT, BiTrackerHelper.SourceValue.CLICK)
        val fields = NetworkHelper.getAccountFieldsAndIncludes(true, true, true, true)
        val edited = accounts.editAccount(Action.EDIT_ACCOUNT, hashMapOf("pseudo" to "Wanderer"), fields, false, track).last()
        assertEquals(Status.SUCCESS, edited.status)
        val fetched = accounts.getAccount(Action.GET_ACCOUNT, true, fields, false).last()
        assertEquals(Status.SUCCESS, fetched.status)
        assertEquals("Wanderer", (fetched.data as AccountEntity).user?.summary?.pseudo)

        val products = repositories.userListRepository().getUserList(Action.GET_USERS, "local_products", true, false).last()
        assertEquals(Status.SUCCESS, products.status)
        @Suppress("UNCHECKED_CAST")
        val member = (products.data as List<UserEntity>).first()
        assertEquals(1, member.summary?.sex)

        val charmed = repositories.userRepository().postCharm(member.id, track).last()
        assertEquals(Status.SUCCESS, charmed.status)
        assertEquals("Your charm was sent to ${member.summary?.pseudo}", (charmed.data as CharmResult).charm?.title)

        val threads = repositories.threadRepository()
        val draft = ThreadMessageDraft(member.id, (fetched.data as AccountEntity).id, "Hello there", "mail")
        assertEquals(Status.SUCCESS, threads.postThreadMessage(draft, Action.POST_THREAD_MESSAGE).last().status)
        val thread = threads.getThread(member.id, Action.GET_THREAD, true).last()
        assertEquals(Status.SUCCESS, thread.status)
        assertEquals(listOf("Hello there"), (thread.data as Thread).messages.map { it.content })
    }
}
