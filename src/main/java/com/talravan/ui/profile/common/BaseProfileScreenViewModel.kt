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
import com.talravan.helper.log.LogHelper
import com.talravan.helper.picture.coil.setPictureLoadProbe
import com.talravan.ui.base.BaseScreenViewModel
import com.talravan.ui.base.state.BaseUiState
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
abstract class BaseProfileScreenViewModel(
    protected val context: Context,
) : BaseScreenViewModel() {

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
                user.id to user.picturesWithoutCover.map { it.urlLarge to it.urlSmall }
            }.flatMapLatest { user ->
                flow {
                    // A null config is treated as an empty list, and then no section indices are
                    // eligible for pictures.
                    val configList = ConfigProfileField.configList ?: emptyList()

                    // Pre-calculate content indices where pictures should be interleaved
                    val pictureDefinedIndices =
                        configList.indices
                            .filter { index ->
                                isSectionEligibleForPictures(configList[index])
                            }.toSet()

                    // Pictures are mapped once, up front, so both emissions share the same list.
                    val pictures = user.picturesWithoutCover.map { p -> toUrlPair(p) }

                    // 1. Emit initial list with Placeholders (2x1 default)
                    // This allows the UI to render immediately without waiting for network/IO
                    emit(
                        buildProfileItems(
                            configList = configList,
                            pictures = emptyList(),
                            userId = user.id,
                            pictureDefinedIndices = pictureDefinedIndices,
                            landscapeSmallUrls = emptySet(),
                        ),
                    )

                    // 2. Detect aspect ratios in background (Progressive UI update)
                    val landscapeSmallUrls =
                        pictures
                            .map { p -> p.small }
                            .detectLandscapeIndices()

                    // Emit the final list with all pictures correctly sized
                    emit(
                        buildProfileItems(
                            configList = configList,
                            pictures = pictures,
                            userId = user.id,
                            pictureDefinedIndices = pictureDefinedIndices,
                            landscapeSmallUrls = landscapeSmallUrls,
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
