/*
 * Shared building blocks for the profile edit screens. EditorScaffold puts a subtitle above a
 * scrollable body whose height is capped and which shows a themed scrollbar. editorContainer
 * supplies that scaffold's outer padding. The subtitle, character counter and underline text field
 * wrappers apply the theme's colours and fonts so each editor looks the same.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.talravan.R
import com.talravan.extension.StringExtension
import com.talravan.ui.compose.composable.common.AppFormUnderlineTextField
import com.talravan.ui.compose.composable.common.AppUnderlineTextFieldOptions
import com.talravan.ui.compose.composable.common.verticalColumnScrollbar
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun EditorScaffold(
  modifier: Modifier,
  paddingTop: Dp,
  maxHeight: Dp,
  displayScrollBar: Boolean = false,
  arrangement: Arrangement.Vertical = Arrangement.Top,
  compactSubtitle: @Composable ColumnScope.() -> Unit,
  content: @Composable ColumnScope.() -> Unit
) {
  Column(
    modifier = editorContainer(modifier),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The subtitle is placed outside the inner scrolling column, so it stays in place while the
    // content below it scrolls.
    compactSubtitle.invoke(this)

    // One scroll state drives both the scrollbar and verticalScroll, so the scrollbar follows the
    // scroll offset. heightIn caps the viewport at maxHeight, and any content taller than that
    // scrolls.
    val scrollState = rememberScrollState()
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .heightIn(max = maxHeight)
        .padding(top = paddingTop)
        .verticalColumnScrollbar(
          state = scrollState,
          isHeldVisible = displayScrollBar,
          scrollbarColor = TalravanTheme.color.gray50.copy(alpha = TalravanTheme.animation.alpha50)
        )
        .verticalScroll(state = scrollState),
      verticalArrangement = arrangement,
      horizontalAlignment = Alignment.CenterHorizontally,
      content = content
    )
  }
}

/**
 * The caller's modifier is applied first, then full width and theme padding on the start, top and
 * end. No bottom padding is added.
 */
@Composable
fun editorContainer(modifier: Modifier): Modifier =
  modifier.fillMaxWidth().padding(
    start = TalravanTheme.dimen.x8Big,
    top = TalravanTheme.dimen.x4Big,
    end = TalravanTheme.dimen.x8Big
  )

@Composable
fun EditorSubtitle(text: String?) {
  // If capitalize returns null, no Text is drawn, so the subtitle takes no space.
  StringExtension.capitalize(text)?.let { label ->
    Text(
      text = label,
      color = TalravanTheme.color.colorPrimaryDark,
      textAlign = TextAlign.Center,
      style = TalravanTheme.font.body1
    )
  }
}

@Composable
fun CharCounter(currentChar: Int, maxChar: Int, modifier: Modifier = Modifier) {
  // A maxChar of zero or less hides the counter completely. For example, 12 and 40 fill the
  // counter string's two placeholders in that order.
  if (maxChar > 0) {
    Text(
      text = stringResource(R.string.counter, currentChar, maxChar),
      modifier = modifier.fillMaxWidth(),
      color = TalravanTheme.color.gray50,
      textAlign = TextAlign.End,
      style = TalravanTheme.font.subTitle2
    )
  }
}

@Composable
fun ProfileEditUnderlineTextField(
  modifier: Modifier = Modifier,
  value: String,
  onValueChange: (String) -> Unit,
  singleLine: Boolean,
  hint: String = stringResource(R.string.profile_edit_hint),
  color: Color = TalravanTheme.color.colorPrimaryDark,
  onClick: () -> Unit = {}
) {
  // onClick is passed as the IME action handler, so it runs on the keyboard action rather than on
  // a tap. By default it does nothing.
  AppFormUnderlineTextField(
    modifier = modifier,
    value = value,
    onValueChange = onValueChange,
    options = AppUnderlineTextFieldOptions(
      singleLine = singleLine,
      // One line for a single-line field, otherwise up to eight
      maxLines = if (singleLine) 1 else 8,
      hint = hint,
      textColor = color,
      onImeAction = onClick
    )
  )
}
