/*
 * Defines the app's shared sizing values for Compose UI as one immutable class whose every value
 * is a constructor parameter with a default, so an instance built with no arguments yields the
 * standard set, and a named argument replaces just that one value. Lengths are typed as Dp.
 * Scales, ratios, fractions, z-index values and raw numbers such as corner radii are plain Float.
 * Grid column counts are Int. Nothing is computed from other fields and no state is shared: each
 * value is fixed once the object is built.
 */
package com.talravan.ui.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fields that share a value stay independent, so overriding one leaves the other at its default:
 * tiny and xxsmall are both 2.dp, extraSmall and xsmall 4.dp, big and large 16.dp. The negative
 * values, such as smallNegative at -8.dp, only carry a sign. A Float with .dp, as in 0.5f.dp,
 * gives a fraction of a dp. gridUserItemRatio is the quotient 250f / 340f, about 0.735. The Float
 * fields threadsActionWidth, scrollBarCornerRadius and profileLoveSliderResetThresholdPx hold bare
 * numbers with no Dp unit. As a plain class rather than a data class, two instances with equal
 * values compare by identity, and there is no copy().
 */
class Dimension(
    val tiny: Dp             = 2.dp,
    val tinyNegative : Dp    = -2.dp,
    val extraSmall: Dp           = 4.dp,
    val smallLess: Dp           = 6.dp,
    val small: Dp           = 8.dp,
    val smallNegative : Dp  = -8.dp,
    val mediumLess: Dp           = 10.dp,
    val medium: Dp           = 12.dp,
    val big: Dp              = 16.dp,
    val xBig: Dp             = 20.dp,
    val x2Big: Dp            = 24.dp,
    val x3Big: Dp            = 28.dp,
    val x4Big: Dp            = 32.dp,
    val x5Big: Dp            = 36.dp,
    val x6Big: Dp            = 40.dp,
    val x7Big: Dp            = 44.dp,
    val x8Big: Dp            = 48.dp,
    val x9Big: Dp            = 52.dp,
    val x10Big: Dp           = 56.dp,
    val x11Big: Dp           = 60.dp,
    val x13Big: Dp           = 68.dp,

    val xxsmall: Dp          = 2.dp,
    val xsmall: Dp           = 4.dp,
    val large: Dp            = 16.dp,

    val circlePicture: Dp    = 50.dp,

    val zIndexMedium      : Float = 12f,

    val threadsActionWidth : Float = 82f,

    val onlineIndicator    : Dp    = 8.dp,
    //scrollbar
    val scrollBarCornerRadius: Float = 20f,
    //chips
    val paddingTopChip : Dp = 5.dp,
    val paddingBottomProfileChip: Dp = 8.dp,
    val chipSpacingHorizontal: Dp = 8.dp,
    //button
    val buttonCornerRound: Dp = 50.dp,
    val buttonStrokeWidth: Dp = 0.5f.dp,
    val buttonStrokeHeight: Dp = 1.dp,
    //selection controls, scaled down from their Material size
    val checkboxScale: Float = 0.8f,
    val radioScale: Float = 0.8f,
    val switchScale: Float = 0.8f,
    //slider
    val sliderHeight: Dp = 24.dp,
    val sliderThumbRadius: Dp = 8.dp,
    val sliderTrackHeight: Dp = 2.dp,
    //corners
    val radiusExtraSmall: Dp = 4.dp,
    val radiusSmall: Dp = 8.dp,

    val gridUserItemRatio: Float = 250f / 340f,

    val separatorHeightSmall: Dp = 0.3f.dp,
    val separatorHeightMedium: Dp = 0.5f.dp,

    // --- TOOLBAR / LOGO ---
    val toolbarHeight: Dp = 56.dp,
    val toolbarLogoHeight: Dp = 24.dp,
    val logoHeight: Dp = 40.dp,

    // --- LAUNCH / REGISTRATION FLOW (fractions of the available height or width) ---
    val containerWidthFraction: Float = 0.8f,
    val launchLogoBias: Float = 0.35f,
    val launchFlowTitleBias: Float = 0.3f,
    val launchFlowButtonBias: Float = 0.8f,
    val launchTextFieldHeight: Dp = 48.dp,
    val registrationNoLogoTitleBias: Float = 0.15f,
    val registrationSubtitleMargin: Dp = 8.dp,
    val registrationNoLogoSubtitleMargin: Dp = 16.dp,
    val registrationConsentTopMargin: Dp = 8.dp,
    val registrationTerminateButtonBias: Float = 0.85f,
    val registrationPicturesContentWidthFraction: Float = 0.8f,
    val trackingConsentLogoTopFraction: Float = 0.1f,

    // --- DIALOGS / FIELDS / DROPDOWNS ---
    val dialogMinWidth: Dp = 280.dp,
    val dialogTextFieldHeight: Dp = 40.dp,
    val longTextDialogBodyHeight: Dp = 300.dp,
    val dropdownMaxHeight: Dp = 240.dp,
    val editorPopupMaxHeight: Dp = 240.dp,
    val phonePrefixCountryWidth: Dp = 80.dp,
    val phonePrefixItemHeight: Dp = 40.dp,

    // --- BOTTOM SHEETS (fractions of the screen height) ---
    val astroloveBsdHeightFraction: Float = 0.9f,
    val matchingSurveyBsdHeightFraction: Float = 0.9f,
    val matchingSurveyBsdMinHeight: Dp = 400.dp,
    val matchingSurveyProgressWidth: Dp = 120.dp,
    val matchingSurveyProgressHeight: Dp = 2.dp,
    val pictureSelectionBsdHeightFraction: Float = 0.9f,

    // --- PICTURES ---
    val cameraCaptureButtonSize: Dp = 72.dp,
    val pictureEditCoverSize: Dp = 120.dp,
    val pictureEditGridCellCount: Int = 3,
    val pictureItemHalfFraction: Float = 0.5f,
    val pictureItemSizeRatio: Float = 0.75f,
    val pictureSelectionDropdownWidth: Dp = 200.dp,
    val pictureSelectionDropdownMaxHeight: Dp = 300.dp,
    val pictureSelectionFolderThumbnailSize: Dp = 64.dp,
    val pictureSelectionGridColumns: Int = 3,

    // --- PROFILE ---
    val pagerSizeRatio: Float = 0.75f,
    val profileMarginSmall: Dp = 8.dp,
    val profileMarginBig: Dp = 24.dp,
    val profileMarginSection: Dp = 20.dp,
    val profilePictureGridSpacing: Dp = 4.dp,
    val profileSmallPictureWeight: Float = 1f,
    val profileLargePictureWeight: Float = 2f,
    val profilePicturePreviewInitialScale: Float = 0.8f,
    val profileVisitThreshold: Dp = 200.dp,
    val profileIndicationCornerRound: Dp = 8.dp,
    val profileIndicationMarginH: Dp = 12.dp,
    val profileIndicationMarginV: Dp = 8.dp,
    val profileRatingProgressBarWidth: Dp = 120.dp,
    val profileRatingProgressBarHeight: Dp = 4.dp,
    val profileCompletionRateProgressBarWidth: Dp = 80.dp,
    val profileEditorChromeHeight: Dp = 120.dp,
    val profileEditorMinContentHeight: Dp = 200.dp,
    val profileLoveSeekbarWidth: Dp = 200.dp,
    val profileLoveSeekbarOffset: Dp = 4.dp,
    val profileLoveSliderTrackHeight: Dp = 2.dp,
    val profileLoveSliderUnsetBarWidth: Dp = 4.dp,
    val profileLoveSliderResetThresholdPx: Float = 50f,
    val profileKobiPlusElevation: Dp = 4.dp,
    val profileKobiPlusElevationWithAlpha: Dp = 2.dp,
    val profileKobiPlusSmallLayoutThreshold: Dp = 300.dp,
    val profileKobiPlusPremiumSmallLogo: Dp = 16.dp,
    val profileKobiPlusIconHeightRatioSmallLayout: Dp = 16.dp,
    val inAppUpdateProgressHeight: Dp = 2.dp,
    val ratingIcon: Dp = 24.dp,
    val legendProgressBarIndicatorHeight: Dp = 8.dp,
    val legendProgressBarOffset: Dp = 2.dp,

    // --- MAGIC MODE / SWIPE ---
    val magicModeHeight: Dp = 200.dp,
    val magicModeCheck: Dp = 24.dp,
    val magicModeIconWidth: Dp = 120.dp,
    val magicModeIconHeight: Dp = 120.dp,
    val magicModeProgressBarWidth: Dp = 160.dp,
    val swipeBoundsLottieSize: Dp = 120.dp,

    // --- DEV SETTINGS ---
    val devSettingPipWidth: Dp = 150.dp,
    val devSettingPipHeight: Dp = 200.dp,
    val devSettingDefaultPipMargin: Dp = 16.dp,
    val devSettingsBorderLength: Dp = 1.dp,

    // --- THREADS / MESSAGE SPECIFIC ---
    val threadMessageMargin: Dp = 40.dp,
    val threadMessageWidthFraction: Float = 0.75f,
    val threadRecorderPadding: Dp = 46.dp,
    val threadAudioMessageHeight: Dp = 30.dp,
    val threadAudioMessageProgressWidth: Dp = 120.dp,
    val threadAudioMessageProgressHeight: Dp = 2.dp,
    val threadStrokeWidth: Dp = 0.5f.dp,
    val threadEditHeight: Dp = 32.dp,
    val threadToolbarPictureSize: Dp = 32.dp
)
