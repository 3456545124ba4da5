/*
 * Holds the app's typography tokens as one immutable value: three font families built from bundled
 * font resources, a scale of sp text sizes, and named TextStyle presets built from those families
 * and sizes. Several defaults read earlier constructor parameters (the styles use the family
 * fields, and searchField and searchBarText use searchBar), so passing a different family or
 * searchBar changes every preset that is not itself passed in. A default can refer only to
 * parameters declared before it, so new presets must come after the values they use. Companion
 * extensions then derive variants from any preset: extra line height, bold weight or tabular
 * digits.
 */
package com.talravan.ui.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import com.talravan.R

/**
 * Marked for Compose as unchanging after construction, which lets Compose compare instances and
 * skip recomposing readers when the same instance is passed again; every property is a val.
 */
@Immutable
class Font(

    /**
     *
     *
     *
     * Font Family
     *
     */

    val atacamaFont: FontFamily = FontFamily(
        Font(R.font.atacama_extra_light, FontWeight.Normal)
    ),
    val saolFont: FontFamily = FontFamily(
        Font(R.font.saol_display_regular, FontWeight.Normal),
    ),
    val sweetSansProFont: FontFamily = FontFamily(
        Font(R.font.sweet_sans_pro_regular, FontWeight.Normal)
    ),

    /**
     *
     *
     *
     * Text Size
     *
     */

    val textExtraTiny: TextUnit = 9.sp,
    val textTiny: TextUnit = 10.sp,
    val textExtraMinus: TextUnit = 11.sp,
    val textMinus: TextUnit = 12.sp,
    val textSmall: TextUnit = 14.sp,
    val textNormal: TextUnit = 16.sp,
    val textLarge: TextUnit = 18.sp,
    val textTitle: TextUnit = 20.sp,
    val textTitleBig: TextUnit = 34.sp,
    val searchBar: TextUnit = 11.sp,


    /**
     *
     *
     *
     * Title Text Styles
     *
     */

    val title1: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontFamily = saolFont,
        letterSpacing = 0.1.em
    ),

    val title2: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontFamily = atacamaFont,
        letterSpacing = 0.02.em
    ),

    val title3: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.2.em
    ),


    /**
     *
     *
     *
     * Subtitle Text Styles
     *
     */

    val subTitle1: TextStyle = TextStyle(
        fontSize = 15.sp,
        fontFamily = saolFont,
        letterSpacing = 0.1.em
    ),

    val subTitle2: TextStyle = TextStyle(
        fontSize = 9.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.1.em
    ).withLineSpacing(8.0),

    val subTitle3: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.15.em
    ),


    /**
     *
     *
     *
     * Body Text Styles
     *
     */

    val body1: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontFamily = atacamaFont,
        letterSpacing = 0.03.em
    ).withLineSpacing(2.0),

    val body2: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontFamily = atacamaFont,
        letterSpacing = 0.06.em
    ).withLineSpacing(4.0),

    val body3: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontFamily = atacamaFont,
        letterSpacing = 0.03.em
    ),


    /**
     *
     *
     *
     * Secondary Text Styles
     *
     */

    val secondaryText1: TextStyle = TextStyle(
        fontSize = 7.sp,
        fontFamily = atacamaFont,
        letterSpacing = 0.04.em
    ),

    val secondaryText2: TextStyle = TextStyle(
        fontSize = 8.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.1.em
    ),

    val secondaryText4: TextStyle = TextStyle(
        fontSize = 8.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.1.em
    ).withLineSpacing(8.0),

    val secondaryText5: TextStyle = TextStyle(
        fontSize = 11.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.1.em
    ),

    val secondaryText7: TextStyle = TextStyle(
        fontSize = 9.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.04.em
    ),

    /**
     *
     *
     *
     * Button Text Styles
     *
     */

    val buttonText1: TextStyle = TextStyle(
        fontSize = 8.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.13.em
    ),

    val buttonText2: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.13.em
    ),

    val buttonText3: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.13.em
    ),

    val buttonText4: TextStyle = TextStyle(
        fontSize = 9.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.3.em
    ),

    val buttonText5: TextStyle = TextStyle(
        fontSize = 9.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.08.em
    ).withLineSpacing(2.0),

    val buttonText6: TextStyle = TextStyle(
        fontSize = 8.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.08.em
    ).withLineSpacing(4.0),


    val searchField: TextStyle = TextStyle(
        fontSize = searchBar,
        fontFamily = atacamaFont,
        letterSpacing = 0.02.em
    ),

    val pictureText1: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontFamily = sweetSansProFont,
        letterSpacing = 0.2.em
    ),

    val pictureText2: TextStyle = TextStyle(
        fontSize = 9.sp,
        fontFamily = atacamaFont,
        letterSpacing = 0.02.em
    ),

    val searchBarText: TextStyle = TextStyle(
        fontSize = searchBar,
        fontFamily = atacamaFont,
        letterSpacing = 0.02.em
    ),

    val devJsonText: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontFamily = FontFamily.Monospace,
    ),

    val tabularNumbersFeatureSettings: String = "tnum",

    ) {

    // These helpers need no Font instance, and withLineSpacing must sit here so the constructor
    // defaults above can call it while the object is still being built.
    companion object {

        /**
         * Sets lineHeight to the font size plus a fixed extra amount in sp, and the result is
         * always in sp. For example, subTitle2 is 9.sp with 8.0 added, giving a lineHeight of
         * 17.sp, and body1 is 12.sp with 2.0 added, giving 14.sp.
         */
        fun TextStyle.withLineSpacing(addExtraLineHeight: Double): TextStyle {
            // An unspecified font size has no number to add to, so this branch guards against
            // building a line height from it.
            return if (this.fontSize.isSpecified) {
                // The line height is computed once, here. A later copy that changes fontSize keeps
                // the old lineHeight, so call this again after any size change.
                this.copy(
                    lineHeight = (this.fontSize.value + addExtraLineHeight).sp
                )
            } else {
                // Returns the same instance, leaving lineHeight exactly as it was.
                this
            }
        }

        /**
         * Replaces any existing weight. Each family in this class registers only a Normal-weight
         * file, so no separate bold font file is picked from them.
         */
        fun TextStyle.bold(): TextStyle {
            return this.copy(
                fontWeight = FontWeight.Bold
            )
        }

        /**
         * Sets the OpenType "tnum" feature so digits share one width and columns of numbers line
         * up. The value comes from defaultFonts rather than from the Font instance the style came
         * from, and it replaces any feature settings already on the style instead of adding to
         * them.
         */
        fun TextStyle.tabularNumbers(): TextStyle =
            this.copy(fontFeatureSettings = defaultFonts.tabularNumbersFeatureSettings)

        /**
         * One shared style for callers to attach via lineHeightStyle. It only changes layout on
         * styles that also carry a lineHeight, such as those built with withLineSpacing.
         */
        val centeredLineHeight = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center, // Centers text vertically within each line's height
            trim = LineHeightStyle.Trim.None        // Keeps the extra line height on the first and last lines
        )
    }
}
