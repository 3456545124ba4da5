package com.talravan.ui.compose.composable.common

import androidx.compose.runtime.Composable

/**
 * Contenu de la toolbar dans son ensemble. Toutes les configurations possibles sont ici :
 * - title : Texte du titre
 * - titleContent: Contenu de remplacement du titre
 * - isLogoVisible : Booléen déterminant l'affichage du logo
 * - onNavigateBack : Action de la flèche retour
 * - onTitleClick : Action au clic sur le titre
 * - leadingAction : Action affichée sur le bord gauche de la toolbar
 * - action : Action affichée sur le bord droit de la toolbar
 * - lottieAction : Action de type lottie affichée sur le bord droit de la toolbar
 * - items : Liste des items dans le menu
 * - isDividerVisible : Ligne de séparation avec le contenu au dessous
 * - search : Champ de recherche
 */
data class AppToolbarContent(
    val title: String? = null,
    val isLogoVisible: Boolean = true,
    val isDividerVisible: Boolean = true,
    val leadingAction: AppToolbarAction? = null,
    val action: AppToolbarAction? = null,
    val lottieAction: AppToolbarLottieAction? = null,
    val items: List<AppToolbarMenuItem>? = null,
    val onNavigateBack: (() -> Unit)? = null,
    val onTitleClick: (() -> Unit)? = null,
    val titleContent: (@Composable () -> Unit)? = null,
    val search: AppToolbarSearch? = null
)
