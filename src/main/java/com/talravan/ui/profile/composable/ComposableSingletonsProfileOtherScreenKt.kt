/*
 * Caches two lazy-list item bodies for another user's profile screen as single composable lambda
 * instances shared across recompositions. One is a horizontally centred load-more progress
 * indicator and the other is a bottom spacer. Each getter returns its field, typed by whether the
 * lambda takes a scope.
 */
package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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

internal object `ComposableSingletons$ProfileOtherScreenKt` {
  //cache of composable for progress
  @JvmField
  val `lambda$591954471` = composableLambdaInstance(591954471, false) @Composable {
    //load more
    LoadMoreProgress(
      modifier =
        Modifier
          .fillMaxWidth()
          .wrapContentWidth(Alignment.CenterHorizontally)
    )
  }
  //cache of composable for bottom spacer
  @JvmField
  val `lambda$864706644` = composableLambdaInstance(864706644, false) @Composable {
    scope: LazyItemScope ->
    Spacer(
      modifier = Modifier.padding(
        bottom = TalravanTheme.dimen.x6Big
      )
    )
  }

  internal fun `getLambda$591954471`(): (Composer, Int) -> Any? = `lambda$591954471`

  internal fun `getLambda$864706644`(): (Any?, Composer, Int) -> Any? = `lambda$864706644`
}
