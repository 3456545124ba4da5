package com.talravan.data.room

import javax.inject.Inject

import com.talravan.data.config.faq.FaqDao
import com.talravan.data.config.picture.PictureConfigDao
import com.talravan.data.config.profileField.ProfileFieldDao
import com.talravan.data.search.MagicSearchGeneratorProfileCriteriaDao
import com.talravan.data.search.SearchSettingDao

class ConfigDatabaseCleaner @Inject constructor(
    private val pictureConfigDao: PictureConfigDao,
    private val searchSettingDao: SearchSettingDao,
    private val profileFieldDao: ProfileFieldDao,
    private val faqDao: FaqDao,
    private val magicSearchGeneratorProfileCriteriaDao: MagicSearchGeneratorProfileCriteriaDao,
) {
    /** Au démarrage : purge le config des photos et les réglages de recherche. */
    suspend fun runOnLaunch() {
        // Picture config and search settings are always discarded at launch, so they are rebuilt
        // each session.
        pictureConfigDao.delete()
        searchSettingDao.deleteAll()
    }

    /** Au changement de langue : purge les réglages de recherche. */
    suspend fun runOnLanguageChange() {
        searchSettingDao.deleteAll()
    }

    /** À la déconnexion : purge les réglages de recherche et les critères de profil. */
    suspend fun runOnSignOut() {
        searchSettingDao.deleteAll()
        magicSearchGeneratorProfileCriteriaDao.deleteAll()
    }

    /** Au changement d'environnement : purge l'ensemble du config. */
    suspend fun runOnEnvironmentChange() {
        // Reuses the launch and sign-out purges, so searchSettingDao.deleteAll runs twice here;
        // the second call finds nothing left to delete.
        runOnLaunch()
        runOnSignOut()
        // Profile fields and FAQ survive launch, language change and sign-out; only an environment
        // change clears them.
        profileFieldDao.deleteConfig()
        faqDao.deleteConfig()
    }
}
