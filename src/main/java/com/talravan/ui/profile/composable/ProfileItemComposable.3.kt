package com.talravan.ui.profile.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.talravan.ui.compose.composable.common.ProfileChip
import com.talravan.ui.compose.theme.TalravanTheme

// First section header: title, subtitle, detail and note lines, the edit button
// or chip beside them, and the optional content below.
@Composable
fun ProfileFirstSectionHeader(
    modifier: Modifier = Modifier,
    showEditButton: Boolean,
    title: String?,
    subtitle: String?,
    detail: String?,
    note: String?,
    chipLabel: String?,
    onEditClick: () -> Unit,
    content: @Composable (( ) -> Unit)? = null,
) {
    // The top margin uses the same section margin as the horizontal insets, keeping the header
    // spacing uniform.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = TalravanTheme.dimen.profileMarginSection),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = TalravanTheme.dimen.profileMarginSection),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1 makes the text column take all width left after the button or chip, so long
            // text wraps instead of pushing them off screen.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(bottom = TalravanTheme.dimen.tiny),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Title and subtitle share a row and align by baseline, so their different
                    // text styles still sit on one text line; a null entry is simply omitted.
                    title?.let { _title ->
                        Text(
                            text = _title.uppercase(),
                            modifier = Modifier.alignByBaseline(),
                            color = TalravanTheme.color.colorPrimaryDark,
                            style = TalravanTheme.font.title3,
                        )
                    }

                    subtitle?.let { _subtitle ->
                        Text(
                            text = _subtitle.uppercase(),
                            modifier = Modifier.alignByBaseline(),
                            color = TalravanTheme.color.colorPrimaryDark,
                            textAlign = TextAlign.Center,
                            style = TalravanTheme.font.secondaryText7,
                        )
                    }
                }

                // Detail and note are independent: either may be null, and each non-null one adds
                // its own top spacing below the title row.
                detail?.let { _detail ->
                    Text(
                        text = _detail.uppercase(),
                        modifier = Modifier.padding(top = TalravanTheme.dimen.extraSmall),
                        color = TalravanTheme.color.colorPrimaryDark,
                        style = TalravanTheme.font.secondaryText7,
                    )
                }

                note?.let { _note ->
                    Text(
                        text = _note.uppercase(),
                        modifier = Modifier.padding(top = TalravanTheme.dimen.smallLess),
                        color = TalravanTheme.color.colorPrimaryDark,
                        style = TalravanTheme.font.secondaryText7,
                    )
                }
            }

            // The edit button and the chip never appear together: when showEditButton is true,
            // chipLabel is ignored even if non-null.
            if (showEditButton) {
                ProfileEditButton(
                    modifier = Modifier
                        .padding(horizontal = TalravanTheme.dimen.profileMarginSection)
                        .wrapContentSize(),
                    onClick = onEditClick,
                )
            } else {
                // The caller's modifier is applied only to this chip, not to the root Column; with
                // the edit button shown, it has no effect anywhere.
                chipLabel?.let { _chipLabel ->
                    ProfileChip(
                        label = _chipLabel,
                        modifier = modifier.padding(horizontal = TalravanTheme.dimen.profileMarginSection),
                    )
                }
            }
        }

        // The content area is always laid out with horizontal padding even when content is null,
        // giving an empty full-width box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = TalravanTheme.dimen.profileMarginSection),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                content?.invoke()
            }
        }
    }
}
