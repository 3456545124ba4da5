/*
 * Renders a swipe deck screen from one collected view-model state, split into derived states so
 * each part of the UI recomposes only when its own slice changes. A toolbar shows the title and
 * the user of the top card. Below it, a loader, the deck and the bounds animations share one box.
 * A transition animation covers the whole screen. Profile cards get a card view model from the
 * screen model and pass its unhandled events to the caller while they are composed. Tutorial
 * seen-state is read and written through the screen model, and its bounds callbacks play the
 * shared lottie state.
 */
package com.talravan.ui.swipe.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.talravan.data.user.UserEntity
import com.talravan.ui.compose.composable.common.CircularProgress
import com.talravan.ui.profile.composable.ProfileOtherScreen
import com.talravan.ui.swipe.SwipeCard
import com.talravan.ui.swipe.SwipeScreenViewModel
import com.talravan.ui.swipe.userOrNull
import com.talravan.util.event.Event
import com.talravan.util.event.Events

/**
 * Swipe deck screen driven by [SwipeScreenViewModel.state].
 * Each field the UI reads is derived from the one collected state.
 */
@Composable
fun SwipeScreen(
    modifier: Modifier = Modifier,
    model: SwipeScreenViewModel,
    onSwipe: (SwipeCard, SwipeDirection) -> Unit,
    canSwipe: (SwipeCard, SwipeDirection) -> Boolean = { _, _ -> true },
    actionIcons: (UserEntity) -> SwipeActionIcons? = { null },
    controller: SwipeDeckController? = null,
    onEvent: (Events, UserEntity) -> Unit = { _, _ -> },
    onBack: () -> Unit = {},
    onFake: (UserEntity) -> Unit = {},
    onBlock: (UserEntity) -> Unit = {},
) {
    val uiSnapshot = model.state.collectAsState()
    // Each derived state is keyed on model, so passing a new model rebuilds it. Structural
    // equality means an equal list or value read from a new snapshot does not invalidate readers.
    val deckCards = remember(model) { derivedStateOf(structuralEqualityPolicy()) { uiSnapshot.value.deckCards } }
    val toolbarTitle = remember(model) { derivedStateOf(structuralEqualityPolicy()) { uiSnapshot.value.title } }
    val toolbarTopUser = remember(model) {
        // Uses the id-only policy. If the head card's user is replaced by an object with the same
        // id, such as id 7 to a copy of id 7, the toolbar keeps the old entity and does not
        // recompose. A change from id 7 to id 9 does update it.
        derivedStateOf(policy = TopUserIdPolicy) {
            uiSnapshot.value.deckCards.firstOrNull()?.let { card -> card.userOrNull() }
        }
    }
    val isLoaderVisible = remember(model) { derivedStateOf(structuralEqualityPolicy()) { uiSnapshot.value.loaderVisible } }
    val isAnimationRunning = remember(model) { derivedStateOf(structuralEqualityPolicy()) { uiSnapshot.value.animationRunning } }
    // A map from user id to a composition key, read by the deck's key lambda below.
    val compositionKeys = remember(model) { derivedStateOf(structuralEqualityPolicy()) { uiSnapshot.value.cardCompositionKeys } }
    // Not keyed on model, so the lottie state survives a model change. The tutorial built below
    // holds references to its play methods.
    val boundsLotties = remember { SwipeBoundsLottiesState() }
    // Rebuilt when model changes so the tutorial's seen checks and writes go to the current model.
    val deckTutorial = remember(model) {
        SwipeDeckTutorial(
            isSeen = model::isTutorialSeen,
            markSeen = model::markTutorialAsSeen,
            onBoundsLeft = boundsLotties::playLeft,
            onBoundsRight = boundsLotties::playRight,
        )
    }
    // Children of this box draw in order, so the transition animation declared last sits above the
    // toolbar and the deck.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SwipeToolbar(
                title = toolbarTitle.value,
                entity = toolbarTopUser.value,
                onBackClick = onBack,
                onFake = onFake,
                onBlock = onBlock,
            )
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // Declared before the deck, so the deck draws over the loader when both are
                // visible.
                if (isLoaderVisible.value) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgress()
                    }
                }
                SwipeDeck(
                    modifier = Modifier.fillMaxSize(),
                    cards = deckCards.value,
                    onSwipe = onSwipe,
                    canSwipe = canSwipe,
                    controller = controller,
                    icons = { card ->
                        card.userOrNull()?.let(actionIcons)
                    },
                    tutorial = deckTutorial,
                    key = { card ->
                        // Prefer the composition key stored for the card's user; fall back to the card id.
                        card.userOrNull()?.let { u ->
                            compositionKeys.value[u.id]
                        } ?: card.id
                    },
                ) { card ->
                    when (card) {
                        is SwipeCard.ProfileCard -> ProfileCardContent(
                            user = card.user,
                            model = model,
                            onEvent = onEvent,
                        )

                        is SwipeCard.Empty,
                        is SwipeCard.Limit,
                        -> {
                            // Nothing drawn for these cards here.
                        }
                    }
                }
                // Declared after the deck, so the bounds animations draw over the cards, centred
                // at the top.
                SwipeBoundsLotties(
                    modifier = Modifier.align(Alignment.TopCenter),
                    state = boundsLotties,
                )
            }
        }
        // Top-layer status animation.
        SwipeTransitionAnimation(
            modifier = Modifier.fillMaxSize(),
            visible = isAnimationRunning.value,
            onCompleted = model::onTransitionAnimationComplete,
        )
    }
}

/** Shows one profile card using the card view model provided by the screen model. */
@Composable
private fun ProfileCardContent(
    user: UserEntity,
    model: SwipeScreenViewModel,
    onEvent: (Events, UserEntity) -> Unit,
) {
    val uiSnapshot = model.state.collectAsState()
    // A generation number used only as a remember key. When the state changes it, every composed
    // profile card asks the model for its card view model again.
    val cardVmGeneration = remember(model) { derivedStateOf(structuralEqualityPolicy()) { uiSnapshot.value.cardVmGeneration } }
    // While the user id and generation stay the same, recompositions reuse the same card view
    // model instead of calling the model again.
    val cardVm = remember(user.id, cardVmGeneration.value) { model.getOrCreateCardVm(user) }
    // With no card view model, the card draws nothing and registers no observer.
    if (cardVm == null) return
    val lifecycleOwner = LocalLifecycleOwner.current

    // Forward the card view model's events to onEvent while this card is composed.
    DisposableEffect(cardVm) {
        // Forwards only events whose content has not been handled yet, each paired with this
        // card's user.
        val observer = Observer<Event<Events>> { event ->
            event.contentIfNotHandled?.let { onEvent(it, user) }
        }
        // Observing through the lifecycle owner means events are delivered only while that owner
        // is active.
        cardVm.events.observe(lifecycleOwner, observer)
        // Removing the observer when the card leaves composition or cardVm changes stops events
        // from going to a card that is no longer shown.
        onDispose { cardVm.events.removeObserver(observer) }
    }

    ProfileOtherScreen(
        model = cardVm,
    )
}

// Compares top users by id only, so a re-created user with the same id counts as unchanged.
private val TopUserIdPolicy = object : SnapshotMutationPolicy<UserEntity?> {
    override fun equivalent(a: UserEntity?, b: UserEntity?): Boolean = a?.id == b?.id
}
