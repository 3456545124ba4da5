/*
 * Checks that the FAQ config survives a round trip through an in-memory Room ConfigDatabase.
 * saveFullConfig writes one config row with its etag plus its link rows, and getConfig, getLink
 * and getLinkUrlFlow must return what the latest save wrote.
 */
package com.talravan.data.config

import androidx.room.Room
import com.talravan.data.config.faq.FaqConfigEntity
import com.talravan.data.config.faq.FaqLinkEntity
import com.talravan.data.config.faq.FaqLinkEntity.Companion.FaqLinkId
import com.talravan.data.room.ConfigDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The FAQ links the account screen opens, kept in the config database through FaqDao_Impl. */
@RunWith(RobolectricTestRunner::class)
class FaqDaoTest {
    /**
     * Each test instance gets its own in-memory database, which close discards.
     * allowMainThreadQueries lets the DAO run on the runBlocking thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(), ConfigDatabase::class.java
    ).allowMainThreadQueries().build()
    private val faqDao = database.faqDao()

    @After
    fun close() = database.close()

    @Test
    fun savedConfigServesItsLinksAndANewConfigReplacesThem() = runBlocking {
        val help = FaqLinkId.HELP_CENTER.id
        val contact = FaqLinkId.FORM_CONTACT_OPINION.id
        faqDao.saveFullConfig(FaqConfigEntity(etag = "v1"), listOf(FaqLinkEntity(help, "http://localhost/help")))
        assertEquals("v1", faqDao.getConfig()?.etag)
        assertEquals("http://localhost/help", faqDao.getLink(help)?.url)

        faqDao.saveFullConfig(FaqConfigEntity(etag = "v2"), listOf(FaqLinkEntity(contact, "http://localhost/contact")))
        assertEquals("v2", faqDao.getConfig()?.etag)
        // A full save replaces the earlier links instead of adding to them, so the link saved
        // under v1 now reads back as null.
        assertNull(faqDao.getLink(help))
        assertEquals("http://localhost/contact", faqDao.getLinkUrlFlow(contact).first())
    }
}
