/*
 * Holds fixed composable bodies used by the profile item composables. Each body is built once with
 * composableLambdaInstance and kept in a static field, so recompositions reuse the same lambda.
 * They cover the online indicator, the looping magic-mode animation, the uppercase rating info
 * text, a not-set message, a magic-mode button and several profile picture layouts. The picture
 * layouts pass empty picture URLs and do-nothing callbacks, so their content never changes. Three
 * of the fields also have getters that hand out the cached instance as a plain function type.
 */
package com.talravan.ui.profile.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.talravan.R
import com.talravan.ui.compose.composable.common.Indicator
import com.talravan.ui.compose.composable.common.LottieAnimation
import com.talravan.ui.compose.composable.common.LottiePlayback
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.common.UserPictureUrl

internal object `ComposableSingletons$ProfileItemComposableKt` {
  //cache of composable for online indicator
  @JvmField
  val `_lambda$_1321615900` = composableLambdaInstance(-1321615900, false) @Composable {
    // Receives an AnimatedVisibilityScope, so the yellow dot is shown through an
    // AnimatedVisibility transition. Start padding is added before size, so the gap lies outside
    // the dot's fixed size.
    scope: AnimatedVisibilityScope ->
    Indicator(
      modifier = Modifier
        .padding(
          start = TalravanTheme.dimen.small,
        )
        .size(TalravanTheme.dimen.onlineIndicator),
      color = TalravanTheme.color.yellow
    )
  }
  //cache of composable for magic mode animation
  @JvmField
  val `_lambda$_453969329` = composableLambdaInstance(-453969329, false) @Composable {
    // Plays the raw Lottie resource on a loop at the theme's half-speed setting, inset by
    // extra-small padding on every side.
    LottieAnimation(
      modifier = Modifier
        .padding(TalravanTheme.dimen.extraSmall),
      rawRes = R.raw.lottie_magicmode_activate,
      playback = LottiePlayback.Loop,
      playSpeed = TalravanTheme.animation.lottieHalfSpeed
    )
  }
  //cache of composable for rating info text
  @JvmField
  val `_lambda$_1350068757` = composableLambdaInstance(-1350068757, false) @Composable {
    scope: ColumnScope ->
    Text(
      text = stringResource(R.string.profile_rating_info).uppercase(),
      modifier = Modifier.fillMaxWidth().padding(TalravanTheme.dimen.big),
      color = TalravanTheme.color.colorPrimaryDark,
      textAlign = TextAlign.Center,
      style = TalravanTheme.font.buttonText6
    )
  }
  //cache of composable for not set text
  @JvmField
  val `_lambda$_847330616` = composableLambdaInstance(-847330616, false) @Composable {
    ProfileNotSetTextView(message = stringResource(R.string.not_set), hasTopMargin = false, isSmallMargin = false)
  }
  //cache of composable for magic mode button
  @JvmField
  val `lambda$595262848` = composableLambdaInstance(595262848, false) @Composable {
    ProfileMagicModeButton(onClick = {})
  }
  //cache of composable for staggered picutre
  @JvmField
  val `_lambda$_688156377` = composableLambdaInstance(-688156377, false) @Composable {
    StaggeredPicture(
      url = "",
      modifier = Modifier.fillMaxWidth().aspectRatio(1.0f),
      onLongPress = {},
      onLongPressRelease = {}
    )
  }
  //cache of composable for profile picture card
  @JvmField
  val `lambda$173721498` = composableLambdaInstance(173721498, false) @Composable {
    ProfilePictureCard(
      pictureUrls = listOf(
        UserPictureUrl(small = "", large = "")
      ),
      forEdit = false,
      onPictureLongPress = {},
      onPictureLongPressRelease = {}
    )
  }
  //cache of composable for profile picture card in a 16:9 box
  @JvmField
  val `_lambda$_1297329850` = composableLambdaInstance(-1297329850, false) @Composable {
    // The 16:9 box fixes the shape the card can fill and pins the card to the top-start corner.
    // This variant sets forEdit to true, unlike the other two cards.
    Box(modifier = Modifier.aspectRatio(16f/9f), contentAlignment = Alignment.TopStart) {
      ProfilePictureCard(
        pictureUrls = listOf(
          UserPictureUrl(small = "", large = "")
        ),
        forEdit = true,
        onPictureLongPress = {},
        onPictureLongPressRelease = {}
      )
    }
  }
  //cache of composable for profile picture card multiple pictures
  @JvmField
  val `lambda$317762700` = composableLambdaInstance(317762700, false) @Composable {
    // Passes three picture entries instead of one, giving the card a multi-picture list to lay
    // out.
    ProfilePictureCard(
      pictureUrls = listOf(
        UserPictureUrl(small = "", large = ""),
        UserPictureUrl(small = "", large = ""),
        UserPictureUrl(small = "", large = "")
      ),
      forEdit = false,
      onPictureLongPress = {},
      onPictureLongPressRelease = {}
    )
  }

  internal fun `getLambda$_1321615900`(): (Any?, Composer, Int) -> Any? = `_lambda$_1321615900`

  internal fun `getLambda$_1350068757`(): (Any?, Composer, Int) -> Any? = `_lambda$_1350068757`

  /**
   * Unlike the other two getters, this one has no scope parameter, because its lambda takes no
   * receiver scope, so its type is just Composer and Int.
   */
  internal fun `getLambda$_453969329`(): (Composer, Int) -> Any? = `_lambda$_453969329`
}
