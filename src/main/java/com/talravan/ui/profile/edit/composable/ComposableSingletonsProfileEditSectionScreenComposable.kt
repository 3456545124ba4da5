/*
 * Holds two composable lambdas used by the profile section editing screen. The first draws an
 * uppercase explanation for the contacts-and-magic warning. The second renders that screen with
 * fixed sample data, two text fields, and callbacks that do nothing.
 */
package com.talravan.ui.profile.edit.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.profile.edit.EditorState
import com.talravan.ui.profile.edit.ProfileEditSectionUiState
import com.talravan.ui.profile.edit.SectionPage
import com.talravan.ui.profile.edit.SectionWarning

/**
 * The suppression silences the class-naming check for this object's name.
 */
@Suppress("ClassName")
internal object ComposableSingletonsProfileEditSectionScreenComposable {
  /**
   * The AnimatedVisibilityScope receiver means this can only run where that scope is supplied,
   * such as animated-visibility content. Modifier order matters here. The horizontal padding comes
   * before the clip, so it leaves a margin outside the gray box. The last padding comes after the
   * background, so it spaces the text inside the box.
   */
  internal val contactsMagicExplanation: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
      text = stringResource(com.talravan.R.string.profile_edit_warning_contacts_magic_explanation).uppercase(),
      modifier = Modifier
          .padding(horizontal = TalravanTheme.dimen.x4Big)
          .clip(RoundedCornerShape(TalravanTheme.dimen.profileIndicationCornerRound))
          .background(TalravanTheme.color.themedGray10)
          .padding(TalravanTheme.dimen.big),
      color = TalravanTheme.color.colorPrimaryDark,
      textAlign = TextAlign.Center,
      style = TalravanTheme.font.buttonText6,
    )
  }

  /**
   * The first page uses the NONE warning and the second uses CONTACTS_AND_MAGIC, so the preview
   * shows both warning states. Each page's fieldId and subtitle are repeated in its editor with
   * the same values. The lambdas ignore all their arguments, so saving or settling a page changes
   * nothing.
   */
  internal val sectionScreenPreview: @Composable () -> Unit = {
    ProfileEditSectionScreen(
        data = ProfileEditSectionUiState(
			title = "Présentation",
			pages = listOf(
				SectionPage(
					fieldId = "pseudo",
					subtitle = "Ton pseudo",
					warning = SectionWarning.NONE,
					editor = EditorState.Text(
						fieldId = "pseudo",
						subtitle = "Ton pseudo",
						currentValue = "Alex",
						minLength = 0,
						maxLength = 20,
						isLongText = false,
					),
				),
				SectionPage(
					fieldId = "job",
					subtitle = "Ton métier",
					warning = SectionWarning.CONTACTS_AND_MAGIC,
					editor = EditorState.Text(
						fieldId = "job",
						subtitle = "Ton métier",
						currentValue = "Développeur",
						minLength = 0,
						maxLength = 60,
						isLongText = false,
					),
				),
			),
        ),
        itemHeight = 360.dp,
        onSaveValues = { _, _, _, _ -> },
        onSaveRequest = { _, _ -> },
        onPageSettled = { },
    )
  }
}
