package com.talravan.ui.swipe.composable

import android.os.SystemClock
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.zIndex
import com.talravan.ui.compose.theme.TalravanTheme
import com.talravan.ui.swipe.SwipeCard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Composable principal du deck de cartes à swiper. À utiliser dans un écran.
 *
 * @param cards Liste des cartes du deck (taille maximum affichée : 3 à partir du premier index).
 * @param onSwipe Callback après un swipe réussi.
 * @param canSwipe Permet d'empêcher un swipe (par ex. limite atteinte) : si false, la carte rebondit.
 * @param controller Contrôleur du deck : déclenche des swipes programmés et active les idle-nudges.
 * @param key Clé de stabilité des cartes lors des recompositions.
 */
@Composable
fun SwipeDeck(
    modifier: Modifier = Modifier,
    cards: List<SwipeCard>,
    onSwipe: (card: SwipeCard, direction: SwipeDirection) -> Unit,
    canSwipe: (card: SwipeCard, direction: SwipeDirection) -> Boolean = { _, _ -> true },
    controller: SwipeDeckController? = null,
    icons: (card: SwipeCard) -> SwipeActionIcons? = { null },
    onSwipeCancelled: (card: SwipeCard) -> Unit = {},
    tutorial: SwipeDeckTutorial? = null,
    key: (card: SwipeCard) -> Any = { card -> card.id },
    content: @Composable (card: SwipeCard) -> Unit
) {
    // Seules les 3 premières cartes sont affichées.
    val displayCards = cards.take(3)

    // An empty deck renders nothing and starts no effect, so controller requests are not collected
    // while it is empty.
    if (displayCards.isEmpty()) {
        return
    }

    val scope = rememberCoroutineScope()
    val animation = TalravanTheme.animation
    val state = remember { SwipeDeckState(scope, animation) }

    // Décalage horizontal de la carte au sommet de la pile (seule carte interactive). Réinitialisé à 0
    // quand une nouvelle carte arrive au sommet, afin d'éviter qu'une carte ne « réapparaisse » avec le
    // décalage laissé par la carte précédente.
    val topCard = displayCards[0]
    // Carte du dessus lue à jour par la collecte des swipes programmés.
    val currentTopCard by rememberUpdatedState(topCard)
    // Keyed on the top card's id, so a card reaching the top gets a fresh Animatable at 0. It
    // never inherits the offset the swiped card left behind.
    val offsetX = remember(topCard.id) { Animatable(0f) }
    // Runs after each successful composition, so the state's animations always drive the
    // Animatable that belongs to the current top card.
    SideEffect { state.offsetX = offsetX }

    // Le blocage du geste est levé dès que la carte au sommet change.
    LaunchedEffect(topCard.id) {
        // A new top card always starts with gestures allowed, whatever blocked the previous one.
        state.blockMove = false
    }

    // Exécute les swipes programmés demandés par le contrôleur sur la carte du dessus, lue à jour via
    // rememberUpdatedState pour ne pas relancer la collecte.
    val currentCanSwipe by rememberUpdatedState(canSwipe)
    val currentOnSwipe by rememberUpdatedState(onSwipe)
    val currentOnSwipeCancelled by rememberUpdatedState(onSwipeCancelled)
    if (controller != null) {
        LaunchedEffect(controller) {
            controller.swipeRequests.collect { direction ->
                state.performProgrammaticSwipe(
                    card = currentTopCard,
                    direction = direction,
                    canSwipe = currentCanSwipe,
                    onSwiped = currentOnSwipe,
                    onSnapBack = currentOnSwipeCancelled
                )
            }
        }
    }

    // Relance le tutoriel puis les idle-nudges à chaque nouvelle carte tant qu'ils sont activés :
    // collectLatest annule le nudge en cours dès qu'ils sont désactivés.
    LaunchedEffect(topCard.id, controller, tutorial) {
        (controller?.idleNudgeEnabled ?: MutableStateFlow(true)).collectLatest { enabled ->
            if (enabled) state.runTutorialThenIdleNudges(tutorial)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged {
                // Stored so the icons can compute progress against the deck width outside a draw
                // scope.
                state.size = it
            }
            .pointerInput(Unit) {
                // Observe tout contact (Initial pass) sans consommer l'événement : marque une interaction à
                // chaque événement, tout en laissant le geste de swipe habituel fonctionner.
                awaitPointerEventScope {
                    while (true) {
                        // The Initial pass sees every event before the cards do. Because nothing
                        // is consumed, the drag detector below still receives it.
                        awaitPointerEvent(pass = PointerEventPass.Initial)
                        state.interactedSinceLastNudge = true
                    }
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        displayCards.forEachIndexed { index, card ->
            key(key(card)) {
                val isTop = index == 0
                val gestureModifier = if (isTop) {
                    Modifier.topCardModifier(state, offsetX, card, { c, d -> currentOnSwipe(c, d) }, { c, d -> currentCanSwipe(c, d) }, { currentOnSwipeCancelled(it) })
                } else {
                    Modifier
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .zIndex((3 - index).toFloat())
                        .then(gestureModifier),
                    contentAlignment = Alignment.TopStart,
                ) {
                    content(card)
                    if (isTop) {
                        TopCardSwipeFeedback(state, offsetX, card, icons)
                    }
                }
            }
        }
    }
}

/**
 * Voile coloré + icônes proportionnels au drag, dessinés sur la carte du dessus.
 */
@Composable
fun TopCardSwipeFeedback(
    state: SwipeDeckState,
    offsetX: Animatable<Float, AnimationVector1D>,
    card: SwipeCard,
    icons: (card: SwipeCard) -> SwipeActionIcons?
) {
    val swipePrimaryColor = TalravanTheme.color.colorPrimaryDark
    val swipeVeilAlpha = TalravanTheme.animation.alpha90
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                val progress = dragProgress(offsetX.value, size.width)
                // Voile coloré dès le premier pixel de drag, opacité plafonnée à swipeVeilAlpha.
                if (progress > 0f) {
                    // The alpha grows at 1.5 times the progress, capped at swipeVeilAlpha. For
                    // example, a drag of 40% of the width gives 0.6, unless the cap is lower.
                    drawRect(swipePrimaryColor.copy(alpha = (progress * 1.5f).coerceAtMost(swipeVeilAlpha)))
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        icons(card)?.let { actionIcons ->
            SwipeFeedbackIcon(actionIcons.left, Alignment.TopEnd, isLeft = true, state, offsetX)
            SwipeFeedbackIcon(actionIcons.right, Alignment.TopStart, isLeft = false, state, offsetX)
        }
    }
}

/** Applique les gestes de drag et la transformation visuelle à la carte du dessus. */
fun Modifier.topCardModifier(
    state: SwipeDeckState,
    offsetX: Animatable<Float, AnimationVector1D>,
    card: SwipeCard,
    onSwipe: (card: SwipeCard, direction: SwipeDirection) -> Unit,
    canSwipe: (card: SwipeCard, direction: SwipeDirection) -> Boolean,
    onSwipeCancelled: (card: SwipeCard) -> Unit
): Modifier {
    return this
        .graphicsLayer {
            translationX = offsetX.value
            rotationZ = state.rotationDegrees(offsetX.value)
        }
        .pointerInput(card.id) {
            var pointerDownTime = 0L
            var totalDragX = 0f
            detectHorizontalDragGestures(
                onDragStart = {
                    pointerDownTime = SystemClock.uptimeMillis()
                    totalDragX = 0f
                },
                onHorizontalDrag = { change, dragAmount ->
                    if (!state.blockMove) {
                        // The event is consumed only while moves are allowed. While blocked, the
                        // drag is neither applied nor taken from other handlers.
                        change.consume()
                        totalDragX += dragAmount
                        state.dragBy(dragAmount)
                    }
                },
                onDragEnd = {
                    if (!state.blockMove) {
                        // Clamped to at least 1 ms so a drag that starts and ends in the same
                        // millisecond doesn't divide by zero. For example, 300 px in 200 ms gives
                        // 1.5 px/ms, which commits on speed alone.
                        val elapsed = (SystemClock.uptimeMillis() - pointerDownTime).coerceAtLeast(1L)
                        val velocity = totalDragX / elapsed
                        // Le swipe n'est déclenché que si canSwipe l'autorise pour cette direction.
                        val direction = commitDirection(totalDragX, velocity)
                            ?.takeIf { canSwipe(card, it) }
                        // The gesture callbacks are not suspending, so the animation runs in the
                        // deck's scope. onSwipe and onSwipeCancelled fire only after swipeOut or
                        // snapBack returns.
                        state.scope.launch {
                            if (direction != null) {
                                state.swipeOut(direction)
                                onSwipe(card, direction)
                            } else {
                                state.snapBack()
                                onSwipeCancelled(card)
                            }
                        }
                    }
                },
                onDragCancel = {
                    if (!state.blockMove) {
                        state.scope.launch {
                            state.snapBack()
                            onSwipeCancelled(card)
                        }
                    }
                }
            )
        }
}

/** Icône de feedback alignée à [alignment], affichée selon le sens du drag de la carte du dessus. */
@Composable
fun BoxScope.SwipeFeedbackIcon(
    iconRes: Int,
    alignment: Alignment,
    isLeft: Boolean,
    state: SwipeDeckState,
    offsetX: Animatable<Float, AnimationVector1D>,
) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .align(alignment)
            .padding(TalravanTheme.dimen.x4Big)
            .graphicsLayer {
                // state.size stays at zero width until onSizeChanged has run, and dragProgress
                // then returns 0, so the icon stays hidden.
                val progress = dragProgress(offsetX.value, state.size.width.toFloat())
                val visible = if (isLeft) offsetX.value < 0f else offsetX.value > 0f
                // Opacité croissante avec le drag dans le sens de l'icône, pleine à 1/5 de la largeur.
                alpha = if (!visible) {
                    0f
                } else {
                    (progress * 5f).coerceAtMost(1f)
                }
            }
    )
}

/** Fraction de [width] parcourue par le décalage [offset], 0 si la largeur n'est pas connue. */
fun dragProgress(offset: Float, width: Float): Float {
    // An unknown or zero width gives 0 rather than dividing by zero.
    if (width > 0f) {
        return abs(offset) / width
    }
    return 0f
}

/**
 * Direction du swipe à valider en fin de drag : la vitesse (px/ms) prime si elle dépasse 1, sinon le drag
 * doit dépasser 350 px. Retourne null si le swipe n'est pas validé.
 */
fun commitDirection(totalDragX: Float, velocity: Float): SwipeDirection? {
    val pastDistance = abs(totalDragX) > 350f
    val value = when {
        // A fast flick wins over distance. A 100 px drag in 50 ms (2 px/ms) commits even though it
        // is well under 350 px. The sign of the velocity, not the distance, then picks the
        // direction.
        abs(velocity) > 1f -> velocity
        // A slow drag commits only past 350 px either way. For example, -400 px at 0.5 px/ms gives
        // LEFT.
        pastDistance -> totalDragX
        else -> return null
    }
    // A value of exactly 0 cannot reach here, because both branches require an absolute value
    // above a positive threshold.
    return if (value > 0f) SwipeDirection.RIGHT else SwipeDirection.LEFT
}
