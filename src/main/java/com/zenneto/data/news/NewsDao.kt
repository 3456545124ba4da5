package com.zenneto.data.news

import com.zenneto.extension.RealmExtensionHelper
import com.zenneto.extension.getRealmInstance
import com.zenneto.extension.realmTransaction
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf

object NewsDao {
	
	fun getAll(): List<News> {
		val realmInstance = News().getRealmInstance()
		return RealmExtensionHelper.queryTransaction{
			val query = realmInstance.query<News>("TRUEPREDICATE").find()
			// An empty result or any invalidated object yields null, so callers get an empty list
			// rather than a partial one; results are copied out of Realm.
			if(query.isEmpty() || query.any{ !it.isValid() }) null else realmInstance.copyFromRealm(query)
		} ?: emptyList()

	}

	fun deleteAll() {
		val news = News()
		RealmExtensionHelper.asyncTransaction {
			val realmInstance = news.getRealmInstance()
			realmInstance.realmTransaction {
				RealmExtensionHelper.queryTransaction {
					val query = realmInstance.query<News>("TRUEPREDICATE").find()

					val list = realmListOf<News>()
					list.addAll(query)
					// Null on empty or invalid results skips deletion entirely.
					if(query.isEmpty() || query.any{ !it.isValid() }) null else list
				}?.forEach {
					// Objects are re-resolved with findLatest because the queried ones belong to
					// another instance than this write transaction.
					findLatest(it)?.let { latest -> delete(latest) }
				}
			}
		}
	}

	fun update(news: List<News>) {
		RealmExtensionHelper.asyncTransaction {
			// The first item's instance is used for the whole batch; an empty list does nothing.
			news.firstOrNull()?.getRealmInstance()?.realmTransaction {
				news.forEach {
					// UpdatePolicy.ALL overwrites existing rows with matching keys.
					copyToRealm(it, updatePolicy = UpdatePolicy.ALL)
				}
			}
		}
	}
}
