/*
 * Holds the signed-in account's profile as a Room row in the account table, alongside a user
 * object kept only in memory. The with methods never mutate; each returns a changed copy and
 * reattaches user, because a data class copy only carries constructor properties. The picture
 * helpers keep the pictures' isCover flags and the summary's cover URLs in step. Computed
 * properties combine module flags from ApplicationCache with account fields to decide visibility,
 * shop access, reminders, birthdate text and phone expiry.
 */
package com.talravan.data.account

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talravan.Constants
import com.talravan.R
import com.talravan.data.config.application.ApplicationCache
import com.talravan.data.reminder.Reminder
import com.talravan.data.user.UserEntity
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.data.user.user.UserSummary
import com.talravan.helper.LocalizedDateHelper
import com.talravan.helper.TimestampHelper
import com.talravan.helper.kotlin.Let

@Entity(tableName = "account")
data class AccountEntity(
  @PrimaryKey val unique: String = "account",
  val id: String = "-1",
  val birthdate: String? = null,
  val email: String? = null,
  val phone: String? = null,
  val createdDatePhone: Long = 0,
  val subscription: AccountSubscription? = null,
  val features: AccountFeatures? = null,
  val geolocEvent: String? = null,
  val isConfirmed: Boolean = false,
  val completionRate: Float? = null,
  val needDisplayCgu: Boolean = false,
  val country: String? = null,
  val zip: String? = null,
  val regionId: String? = null,
  val region: String? = null,
  val userId: String = "-1"
) {

  /**
   * Declared in the body, so copy() does not carry it, and every with method sets it again on the
   * result.
   */
  var user: UserEntity? = null

  val sex: Int
    get() = user?.summary?.sex ?: -1

  /**
   * The shop is closed whenever the payment module is off. With it on, only a subscription with
   * unlimited charms closes it, and having no subscription leaves it open.
   */
  fun canGoShop(): Boolean = if (ApplicationCache.isModulePaymentEnabled(this)) {
    subscription == null || !subscription.isCharmsUnlimited
  } else {
    false
  }

  fun withSubscription(subscription: AccountSubscription?): AccountEntity {
    return this.copy(subscription = subscription)
      .also {
        it.user = user
      }
  }

  fun withPhone(phone: String?): AccountEntity {
    // Restamps createdDatePhone with the current time, which restarts the window that
    // isPhoneExpired measures.
    return this.copy(
      phone = phone,
      createdDatePhone = System.currentTimeMillis()
    )
      .also {
        it.user = user
      }
  }

  fun withSmartphotoEnabled(isEnabled: Boolean): AccountEntity {
    return this.copy(features = features?.copy(smartphotoUserEnabled = isEnabled))
      .also {
        it.user = user
      }
  }

  fun withUser(user: UserEntity?): AccountEntity {
    return this.copy()
      .also {
        it.user = user
      }
  }

  fun withNeedDisplayCgu(needDisplay: Boolean): AccountEntity {
    return this
      .copy(needDisplayCgu = needDisplay)
      .also {
        it.user = user
      }
  }

  fun withCover(pictureId: String?): AccountEntity {
    val u = user ?: return this
    // If no picture matches pictureId, every picture ends with isCover false and the summary keeps
    // its old cover URLs.
    val pictures = u.pictures.map { it.copy(isCover = it.id == pictureId) }
    val cover = pictures.find { it.id == pictureId }
    val summary = cover?.let { pic ->
      u.summary?.copy(coverUrlSmall = pic.urlSmall, coverUrlLarge = pic.urlLarge)
    } ?: u.summary
    return withUser(u.copy(pictures = pictures, summary = summary))
  }

  fun withPictures(pictures: List<UserPictureEntity>?): AccountEntity {
    // Each picture is rebound to the user's id; when Let yields null, this account is returned
    // unchanged.
    return Let(user, pictures) { u, p ->
      val updatedPictures = p.map { it.copy(userId = u.id) }
      // Cover URLs change only when exactly one picture is given. With zero or two pictures,
      // singleOrNull yields null and the summary is kept.
      val cover = updatedPictures.singleOrNull()
      withUser(
        u.copy(
          pictures = updatedPictures,
          summary = cover?.let { pic ->
            u.summary?.copy(coverUrlSmall = pic.urlSmall, coverUrlLarge = pic.urlLarge)
          }
            ?: u.summary
        )
      )
    } ?: this
  }

  fun withoutPicture(pictureId: String?): AccountEntity {
    val u = user ?: return this
    // Checked before filtering, since the removed picture is no longer in the list afterwards.
    val isCover = u.pictures.any { it.id == pictureId && it.isCover }
    var pictures = u.pictures.filter { it.id != pictureId }
    var summary = u.summary
    // When the removed picture was the cover, the first remaining picture becomes the new cover
    if (isCover) {
      val cover = pictures.firstOrNull()
      if (cover != null) {
        pictures = pictures.map { it.copy(isCover = it.id == cover.id) }
        summary = u.summary?.copy(coverUrlSmall = cover.urlSmall, coverUrlLarge = cover.urlLarge)
      }
    }
    return withUser(u.copy(pictures = pictures, summary = summary))
  }

  val isPreferencesBlocVisible: Boolean
    get() = ApplicationCache.isModuleLgbEnabled

  val isSubBlocVisible: Boolean
    get() = subscription != null

  val isSmartChoiceVisible: Boolean
    get() {
      return if (ApplicationCache.isModuleSmartphotoEnabled) {
        // Needs both the global smartphoto module and the account's own availability flag; null
        // features count as unavailable.
        features?.smartphotoUserAvailable == true
      } else {
        false
      }
    }

  val formattedBirthdate: String?
    get() {
      // A null birthdate, or any parse or formatting exception, yields null rather than throwing.
      return try {
        val sdf = TimestampHelper.getSimpleDateFormat(R.string.date_src)
        val date = birthdate?.let { sdf.parse(it) }
        if (date != null) {
          LocalizedDateHelper.getLongDate(date)
        } else {
          null
        }
      } catch (e: Exception) {
        null
      }
    }

  fun needProfileCompletionReminder(): Boolean {
    // A missing completionRate counts as 0; a rate of 0.8 still qualifies, but 0.81 does not.
    return Reminder.isProfileCompletionReminderVisible() && (completionRate ?: 0f) <= 0.8f
  }

  val isPhoneExpired: Boolean
    get() {
      return TimestampHelper.isTimestampExpired(
        createdDatePhone,
        Constants.Interval.MINUTES_10.milliseconds
      )
    }

  companion object
}
