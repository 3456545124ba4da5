/*
 * Holds a notification summary as a Realm object and decides whether to show it in the app.
 * setCounters copies the unsaved counters and member into stored fields, including the userId that
 * needInternalNotification later compares against saved notifications.
 */
package com.zenneto.data.util.metaNotification

import androidx.annotation.Keep
import com.zenneto.data.api.ApiObject
import com.zenneto.data.news.News
import com.zenneto.data.notification.NotificationDao
import com.zenneto.helper.notification.NotificationHelper
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

open class MetaNotification : RealmObject {

  @PrimaryKey
  var id : Long = 0

  var counterMails : Int = 0
  var counterNews : Int = 0
  var counterCharms : Int = 0
  var counterVisits : Int = 0

  var type : String? = null
  var redirect : String? = null
  @SerializedName("product_type")
  var productType : String? = null
  var message : String? = null

  var userId : Long? = null

  fun setCounters(){
    counters?.let {
      counterMails = it.mails
      // A null or empty news map gives 0 without calling howManyNotif.
      counterNews = if (it.userNews?.isNotEmpty() == true)
        News.howManyNotif(it.userNews!!) else 0
      counterCharms = it.charms
      counterVisits = it.visits
    }

    // Null when member or its id is null, even if counters exist.
    userId = member?.id?.toLong()
  }

  @Keep
  inner class Counters{
    val mails : Int = 0

    @SerializedName("user_news")
    val userNews : Map<String, Int>? = null

    val charms : Int = 0
    val visits : Int = 0
  }

  /**
   * Ignored by Realm, so these values are kept only via setCounters.
   */
  @Ignore
  private var counters : Counters? = null
  @Ignore
  val member : ApiObject? = null
  fun needInternalNotification() : Boolean {
    fun getPushType() : NotificationHelper.PushNotificationType? {
      return when(type){
        NotificationHelper.InternalNotificationType.VISIT.type -> NotificationHelper.PushNotificationType.VISIT
        NotificationHelper.InternalNotificationType.CHARM.type -> NotificationHelper.PushNotificationType.CHARM
        NotificationHelper.InternalNotificationType.MAIL.type,
        NotificationHelper.InternalNotificationType.AUTHORIZE.type -> NotificationHelper.PushNotificationType.MAIL
        else -> null
      }
    }
    // Unknown types, or ones with no push type mapping, give false; types needing no duplicate
    // check give true.
    NotificationHelper.InternalNotificationType.entries.find { it.type == type }?.let {
      if(!it.needCheckDuplicate) return true
      // True only if no saved notification shares the push type and userId and message is
      // non-empty.
      getPushType()?.let{ pushType ->
        return NotificationDao.getAll()?.find{ it.type == pushType.type && it.user?.id == userId } == null && message.isNullOrEmpty().not()
      } ?: return false
    }
    return false
  }

}
