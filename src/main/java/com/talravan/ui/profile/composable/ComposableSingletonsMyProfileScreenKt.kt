/*
 * Keeps two lazy-list item bodies for the user's own profile screen as single cached composable
 * lambdas, so every use shares one instance instead of building a new lambda on each
 * recomposition. One draws the load-more progress indicator, centred below a top gap. The other
 * draws a fixed-height spacer. Each getter returns its field unchanged, typed as a function of the
 * scope, the Composer and an Int.
 */
package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talravan.ui.compose.composable.common.LoadMoreProgress
import com.talravan.ui.compose.theme.TalravanTheme

internal object `ComposableSingletons$MyProfileScreenKt` {
  //cache of composable for pagination
  @JvmField
  val `lambda$679804205` = composableLambdaInstance(679804205, false) @Composable {
    scope: LazyItemScope ->
    //load more
    LoadMoreProgress(
      modifier = Modifier
        .padding(top = TalravanTheme.dimen.x4Big)
        .fillMaxWidth()
        .wrapContentWidth(Alignment.CenterHorizontally)
    )
  }
  //cache of composable for spacer
  @JvmField
  val `lambda$1748032982` = composableLambdaInstance(1748032982, false) @Composable {
    scope: LazyItemScope ->
    Spacer(modifier = Modifier.height(TalravanTheme.dimen.x6Big))
  }

  internal fun `getLambda$1748032982`(): (Any?, Composer, Int) -> Any? = `lambda$1748032982`

  internal fun `getLambda$679804205`(): (Any?, Composer, Int) -> Any? = `lambda$679804205`
}
