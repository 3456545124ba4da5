package com.talravan.ui.profile.common

import android.content.Context
import androidx.lifecycle.viewModelScope
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.size.Precision
import com.talravan.data.config.profileField.ConfigProfileField
import com.talravan.data.user.UserEntity
import com.talravan.data.user.picture.UserPictureEntity
import com.talravan.helper.log.LogHelper
import com.talravan.helper.picture.coil.setPictureLoadProbe
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.BaseUiState
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Subclasses supply the user through userFromState; the profile items are rebuilt only when the
 * user id or the picture URLs change.
 */
abstract class BaseProfileScreenViewModel<T : BaseUiState>(
    protected val context: Context,
) : BaseScreenViewModel<T>() {

    /**
     * Returning null means the state holds no user yet; those states are skipped and do not clear
     * the list.
     */
    protected abstract fun userFromState(state: BaseUiState): UserEntity?

    /**
     * Emits content items progressively:
     * 1st – content items with 2x1 placeholders (isLandscape = false)
     * 2nd – content items fully hydrated with Coil-detected ratios (isLandscape = true)
     */
    internal val profileListItems =
        state
            .map { userFromState(it) }
            .filterNotNull()
            .distinctUntilChangedBy { user ->
                user.id to user.getPicturesWithoutCover().map { it.urlLarge to it.urlSmall }
            }.flatMapLatest { user ->
                flow {
                    // A null config is treated as an empty list, and then no section indices are
                    // eligible for pictures.
                    val configList = ConfigProfileField.getConfigList() ?: emptyList()

                    // Pre-calculate content indices where pictures should be interleaved
                    val pictureDefinedIndices =
                        configList.indices
                            .filter { index ->
                                isSectionEligibleForPictures(configList[index])
                            }.toSet()

                    // Pictures are mapped once, up front, so both emissions share the same list.
                    val pictures = user.getPicturesWithoutCover().map { p -> p.toUrlPair() }

                    // 1. Emit initial list with Placeholders (2x1 default)
                    // This allows the UI to render immediately without waiting for network/IO
                    emit(
                        buildProfileItems(
                            fields = configList,
                            pictures = emptyList(),
                            placementSeed = user.id,
                            textAnchorPositions = pictureDefinedIndices,
                            priorityIndices = emptySet(),
                        ),
                    )

                    // 2. Detect aspect ratios in background (Progressive UI update)
                    val landscapeIndices =
                        pictures
                            .map { p -> p.small }
                            .detectLandscapeIndices()

                    // Emit the final list with all pictures correctly sized
                    emit(
                        buildProfileItems(
                            fields = configList,
                            pictures = pictures,
                            placementSeed = user.id,
                            textAnchorPositions = pictureDefinedIndices,
                            priorityIndices = landscapeIndices,
                        ),
                    )
                }
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyList(),
            )

    /**
     * Returns the indices of the URLs whose picture is wider than it is tall.
     */
    suspend fun List<String>.detectLandscapeIndices(): Set<Int> =
        if (isEmpty()) {
            // With no URLs, the image loader is not touched at all.
            emptySet()
        } else {
            val loader = SingletonImageLoader.get(context)

            // coroutineScope waits for every probe to finish, and if one probe throws, it cancels
            // the others and the exception propagates to the caller.
            coroutineScope {
                mapIndexed { index, url ->
                    async(Dispatchers.IO) {
                        val request =
                            ImageRequest.Builder(context)
                                .data(url)
                                .size(IMAGE_WIDTH_PROBE)
                                .precision(Precision.INEXACT)
                                .setPictureLoadProbe()
                                .build()

                        // Each URL is probed on the IO dispatcher in parallel, so detection takes
                        // about as long as the slowest single probe.
                        when (val result = loader.execute(request)) {
                            is SuccessResult -> {
                                val img = result.image
                                // Returns this URL's index only when the decoded image is strictly
                                // wider than tall; a zero height or a square image counts as not
                                // landscape.
                                index.takeIf {
                                    val w = img.width
                                    val h = img.height
                                    h in 1..<w
                                }
                            }

                            is ErrorResult -> {
                                // A failed probe is logged and dropped, so that picture keeps its
                                // default non-landscape size instead of failing the whole
                                // detection.
                                LogHelper.e(
                                    subTag = LOADER_TAG,
                                    message = "Failed to detect ratio for $url: ${result.throwable}",
                                )
                                null
                            }
                        }
                    }
                }.awaitAll()
                    .filterNotNull()
                    .toSet()
            }
        }

    companion object {
        // Small dimension forced to load rapidly size/ratio
        private const val IMAGE_WIDTH_PROBE: Int = 256
        /**
         * Sub-tag used on the error log when a picture's ratio cannot be detected.
         */
        private const val LOADER_TAG: String = "Coil LandscapeDetection"
    }
}

fun UserPictureEntity.toUrlPair(): UserPictureUrl = UserPictureUrl(
    small = this.urlSmall ?: "",
    large = this.urlLarge ?: "",
)

/**
 * A section can host pictures when at least one of its subfields displays
 * free text (`longtext`).
 */
internal fun isSectionEligibleForPictures(field: ConfigProfileField): Boolean {
    val subfields = field.subfields ?: return false
    // An empty subfield list has no longtext field and is rejected.
    if (subfields.isEmpty()) return false
    return subfields.any { it.style == "longtext" }
}

/**
 * Interleave [pictures] into [fields]: each section is followed by at most one
 * picture card. Cards go to the [textAnchorPositions] before the last section
 * first (in order), then to the remaining sections in a seeded random order.
 * The last section never gets a card.
 */
internal fun buildProfileItems(
    fields: List<ConfigProfileField>,
    pictures: List<UserPictureUrl>,
    placementSeed: String,
    textAnchorPositions: Set<Int>,
    priorityIndices: Set<Int>,
): List<ProfileListItem> {
    val sections = ArrayList<ProfileListItem.Section>(fields.size).apply {
        fields.forEachIndexed { i, field ->
            add(ProfileListItem.Section(index = i, configProfileField = field))
        }
    }
    val sectionCount = fields.size
    val lastAnchorIndex = sectionCount - 1
    // With zero or one section there is no position before the last one to place a card.
    if (pictures.isEmpty() || lastAnchorIndex <= 0) {
        return sections
    }

    // Deterministic per seed: the same seed always yields the same placement.
    val random = Random(placementSeed.hashCode())

    // Text anchors located before the last section.
    val eligibleAnchors = textAnchorPositions.filter { it < lastAnchorIndex }
    val groups = groupPictures(
        pictures = pictures,
        anchorCount = lastAnchorIndex,
        maxCards = eligibleAnchors.size,
        priorityIndices = priorityIndices,
        random = random,
    )

    // A lone picture sitting at a priority index is shown as a landscape card.
    var pictureIndex = 0
    val cards = groups.map { group ->
        val isLandscape = group.size == 1 && pictureIndex in priorityIndices
        pictureIndex += group.size
        ProfileListItem.PictureCard(pictures = group, isLandscape = isLandscape)
    }

    // Text anchors claim cards first in ascending order, the other sections
    // follow in shuffled order.
    val orderedAnchors = buildList {
        addAll(eligibleAnchors.sorted())
        // Text anchors are excluded by value, including those at or after the last section, so
        // they never land in the shuffled tail.
        addAll((0 until lastAnchorIndex).filterNot { it in textAnchorPositions }.shuffled(random))
    }
    // zip stops at the shorter list, so with more cards than anchors the extra cards are dropped;
    // with fewer, the shuffled tail stays empty.
    val anchorPlacement = orderedAnchors.zip(cards).toMap()

    val items = ArrayList<ProfileListItem>()
    var cardIndex = 0
    for (section in sections) {
        items.add(section)
        // Works because sections are added in field order, so the counter equals the section
        // index; orderedAnchors never holds the last index, so nothing follows the final section.
        anchorPlacement[cardIndex]?.let { items.add(it) }
        cardIndex++
    }
    return items
}

/**
 * Slice [pictures] into cards of 1 or 3, at most [anchorCount] cards. A picture
 * at one of the [priorityIndices] always forms a card of its own; elsewhere a run
 * of at least 3 pictures may start a 3-card. Triples are then split into singles,
 * first triple first, until there are min([maxCards], [anchorCount], pictures
 * count) cards, no triple is left, or a split would pass [anchorCount] cards.
 */
internal fun groupPictures(
    pictures: List<UserPictureUrl>,
    anchorCount: Int,
    maxCards: Int,
    priorityIndices: Set<Int>,
    random: Random,
): List<List<UserPictureUrl>> {
    if (pictures.isEmpty() || anchorCount <= 0) return emptyList()

    val cards = ArrayList<List<UserPictureUrl>>()
    var i = 0
    // Cards never exceed anchorCount, but pictures left over once the limit is hit are not placed
    // anywhere.
    while (i < pictures.size && cards.size < anchorCount) {
        val groupSize = if (i !in priorityIndices) {
            // Length of the run of pictures up to the next priority index.
            val runLength = (i until pictures.size).takeWhile { it !in priorityIndices }.size
            pickPortraitGroupSize(runLength, random)
        } else {
            1
        }
        val endIndex = i + groupSize
        cards.add(pictures.subList(i, endIndex))
        i = endIndex
    }

    // Splitting only adds cards, and a triple becomes three singles, so the count can pass target
    // by up to two, but a split is made only while the count stays within anchorCount.
    val target = minOf(maxCards, anchorCount, pictures.size)
    while (cards.size < target && cards.size + 2 <= anchorCount) {
        val idx = cards.indexOfFirst { it.size == 3 }
        if (idx < 0) return cards
        val demoted = cards.removeAt(idx)
        cards.addAll(idx, demoted.map { listOf(it) })
    }
    return cards
}

/**
 * 85% chance to pick a 3-card when at least 3 pictures remain in the run.
 */
internal fun pickPortraitGroupSize(remaining: Int, random: Random): Int {
    if (remaining < 3) return 1
    // Example: 5 pictures with no priority index give a triple about 85% of the time, then 2
    // remaining give singles.
    return if (random.nextFloat() < 0.85f) 3 else 1
}
