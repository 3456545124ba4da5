/*
 * Turns the picture-edit rules string array into one numbered block of text and shows it under a
 * title inside a BSDContainer. The text is built once inside remember and reused until the
 * configuration or resources change.
 */
package com.talravan.ui.picture.edit.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource

import com.talravan.R
import com.talravan.ui.base.bsd.BSDContainer
import com.talravan.ui.compose.theme.TalravanTheme

@Composable
fun PictureEditRulesScreen(modifier: Modifier = Modifier) {

    // Both values are read here so they can serve as remember keys, which makes the rule list
    // reload after a locale or other configuration change.
    val configuration = LocalConfiguration.current
    val resources = LocalResources.current

    // Recomputed only when the resources or configuration change
    val rules = remember(configuration, resources) {
        val stringArray = resources.getStringArray(R.array.picture_edit_rules)
        // Numbering starts at 1 and a blank line separates the entries, so ["A", "B"] becomes "1.
        // A\n\n2. B"; an empty array gives an empty string.
        stringArray.mapIndexed { index, rule -> "${index + 1}. $rule" }.joinToString(separator = "\n\n")
    }

    BSDContainer(
        modifier = modifier,
        title = stringResource(id = R.string.picture_edit_rule_title),
        contentPadding = PaddingValues(
            start = TalravanTheme.dimen.x2Big,
            end = TalravanTheme.dimen.x2Big,
            bottom = TalravanTheme.dimen.x4Big)) {
        // The top padding puts space above the first rule, and the container's side and bottom
        // padding frames the text.
        Text(
            text = rules,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = TalravanTheme.dimen.x2Big),
            color = TalravanTheme.color.colorPrimaryDark,
            style = TalravanTheme.font.body2)
    }
}
