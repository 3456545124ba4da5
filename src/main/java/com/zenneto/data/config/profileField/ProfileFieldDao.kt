/*
 * Reads and writes the profile field configuration, its fields and their values in Realm through
 * one shared object. Each getter opens the Realm for its model type and takes the first match
 * inside queryTransaction. It returns a detached copy only when that match is still valid, so
 * callers can keep it outside a transaction. Writes go through asyncTransaction: updateConfig
 * upserts a config and deleteAll clears all three types.
 */
package com.zenneto.data.config.profileField

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import com.zenneto.helper.realm.ConfigRealmModule
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

object ProfileFieldDao {
	fun getConfig(): ProfileFieldConfig? {
		val realmInstance = ProfileFieldConfig().getRealmInstance()
		return RealmExtensionHelper.queryTransaction {
			realmInstance.query<ProfileFieldConfig>().first().find()?.takeIf {
				it.isValid()
			}?.let { realmInstance.copyFromRealm(it) }
		}
	}

	fun get(
		key: String?,
	): ProfileField? {
		val realmInstance = ProfileField().getRealmInstance()
		return RealmExtensionHelper.queryTransaction {
			// Only the first row is returned when several share the same id.
			realmInstance.query<ProfileField>("id == $0", key).first().find()?.takeIf {
				it.isValid()
			}?.let { realmInstance.copyFromRealm(it) }
		}
	}

	fun getProfileFieldValueFromHashtag(
		hashtag: String,
	): ProfileFieldValue? {
		val realmInstance = ProfileFieldValue().getRealmInstance()
		return RealmExtensionHelper.queryTransaction {
			// As with get, a hashtag shared by several values yields only the first one found.
			realmInstance.query<ProfileFieldValue>("hashtag == $0", hashtag).first().find()?.takeIf {
				it.isValid()
			}?.let { realmInstance.copyFromRealm(it) }
		}
	}

	fun deleteAll(
		performAfter: (() -> Unit)?
	) {
		RealmExtensionHelper.asyncTransaction(
			task = {
				val realmInstance = ConfigRealmModule.configuration.getRealmInstance()
				realmInstance.realmTransaction {
					// When fillValidList returns null, because there are no rows or one has become
					// invalid, the whole type is skipped. findLatest turns each queried object
					// into its live copy in this write transaction so it can be deleted.
					RealmExtensionHelper.queryTransaction { realmInstance.query<ProfileFieldConfig>().find().fillValidList() }
						?.forEach { findLatest(it)?.let { delete(it) } }

					RealmExtensionHelper.queryTransaction { realmInstance.query<ProfileField>().find().fillValidList() }
						?.forEach { findLatest(it)?.let { delete(it) } }

					RealmExtensionHelper.queryTransaction { realmInstance.query<ProfileFieldValue>().find().fillValidList() }
						?.forEach { findLatest(it)?.let { delete(it) } }
				}
			},
			performAfter = performAfter
		)

	}


	fun updateConfig(
		data: ProfileFieldConfig
	) {
		RealmExtensionHelper.asyncTransaction(
			task = {
				data.getRealmInstance().realmTransaction {
					// With UpdatePolicy.ALL, an object whose primary key already exists is
					// overwritten rather than raising an error.
					copyToRealm(data, updatePolicy = UpdatePolicy.ALL)
				}
			},
			performAfter = null
		)
	}

	// Managed results as a list, or null when there are none or any of them is no longer valid
	private fun <T : RealmObject> RealmResults<T>.fillValidList(): RealmList<T>? {
		val list = realmListOf<T>()
		list.addAll(this)
		// Inside takeIf, isNotEmpty and all check the receiver results, which hold the same items
		// as list.
		return list.takeIf { isNotEmpty() && all { it.isValid() } }
	}
}
