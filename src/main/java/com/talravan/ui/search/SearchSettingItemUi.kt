/*
 * Turns server search settings plus static config entries into slider and geolocation widget
 * states, and applies user edits by returning the new widget state paired with an updated copy of
 * the request parameter map. build picks one variant per config entry. Each variant's update,
 * toggle or setter writes or removes its own param keys, and drops a key when the value matches
 * what the server reported, so that only diverging values stay in the map. Range sliders rebuild a
 * RangeBounds on every edit; rangeUi turns it into the widget and rangeParams into the keys. The
 * input map is never modified in place, so callers must pass the returned map into the next call,
 * as reset does.
 */
package com.talravan.ui.search

import com.talravan.data.config.searchSettings.ConfigSearchSettings
import com.talravan.data.search.SearchSettingEntity
import com.talravan.data.search.SearchSettingEntity.Companion.GeolocEnable
import com.talravan.ui.compose.composable.common.sliderSteps
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Construction + mise à jour des widgets UI ↔ params de recherche.
 */
sealed interface SearchSettingItemUi {
    /**
     * Server-side setting shared by every variant; its id is the param key (or the key prefix for
     * ranges), and its setup bounds and current values drive every recomputation.
     */
    val setting: SearchSettingEntity

    /**
     * Two-thumb slider whose track runs from setupMin to maxForcedLimit; the visual limit lets a
     * capped end stand for "and above".
     */
    data class RangeSlider(
        override val setting: SearchSettingEntity,
        val title: String?,
        val value: ClosedFloatingPointRange<Float>,
        val valueRange: ClosedFloatingPointRange<Float>,
        val steps: Int,
        val minSeparation: Float,
        private val maxVisualLimit: Int?,
        val valueLabel: String,

        /**
         * true si le slider est rendu grisé (calculé par [rangeUi]).
         */
        val dimmed: Boolean = false,
    ) : SearchSettingItemUi {
        /**
         * Écrit la nouvelle plage, bornée aux limites du slider.
         * Retourne l'UI cohérente et les params.
         */
        fun update(
            newStart: Int,
            newEnd: Int,
            params: Map<String, Any>,
        ): Pair<SearchSettingItemUi, Map<String, Any>> {
            // Bounds are rebuilt from the setting on each edit, but maxForcedLimit is taken from
            // the current track end, so it stays the same as it was at construction in rangeItem.
            val s = setting
            val setupMin = s.setupMin
            val setupMax = s.setupMax
            val step = s.step
            val bounds = if (setupMin != null && setupMax != null && step != null) {
                RangeBounds(
                    setupMin = setupMin.toInt(),
                    setupMax = setupMax.toInt(),
                    step = step.toInt(),
                    minRange = s.minRange ?: 0,
                    maxVisualLimit = maxVisualLimit,
                    maxForcedLimit = valueRange.endInclusive.roundToInt(),
                )
            } else {
                // setting mal configuré : on ne touche à rien, l'UI reste inchangée
                return this to params
            }

            // Each thumb is clamped on its own to the track: with setupMin 18 and a track end of
            // 60, newEnd 75 becomes 60 and newStart 10 becomes 18.
            val start = newStart.coerceIn(bounds.setupMin, bounds.maxForcedLimit)
            val end = newEnd.coerceIn(bounds.setupMin, bounds.maxForcedLimit)
            return s.rangeUi(title, bounds, start, end) to
                s.rangeParams(bounds, start, end, params)
        }
    }

    /**
     * Single slider whose extra step past setupMax stands for "unlimited", posted as -1.
     */
    data class InfiniteSlider(
        override val setting: SearchSettingEntity,
        val title: String?,
        val value: Float,
        val valueRange: ClosedFloatingPointRange<Float>,
        val steps: Int,
        val unit: String,
    ) : SearchSettingItemUi {
        /**
         * Écrit la nouvelle valeur (-1 = illimité) dans le param
         * partagé. L'absence du param = la valeur du serveur, on y revient
         * quand l'utilisateur a remis cette valeur.
         */
        fun update(
            newSliderValue: Int,
            params: Map<String, Any>,
        ): Pair<SearchSettingItemUi, Map<String, Any>> {
            // Works on a copy so the caller's map is untouched. With a server value of 50, moving
            // to 50 removes the key, while moving to 30 or to -1 stores that number.
            val newValue = params.toMutableMap()
            val serverDefault = setting.intValue
            if (serverDefault == null || serverDefault != newSliderValue) {
                newValue[setting.id] = newSliderValue
            } else {
                newValue.remove(setting.id)
            }

            // For -1 the thumb is parked at the track end (setupMax + step) rather than at -1,
            // which is off the track.
            return copy(
                value = if (newSliderValue == -1) {
                    valueRange.endInclusive
                } else {
                    newSliderValue.toFloat()
                }
            ) to newValue
        }
    }

    /**
     * Geolocation checkbox; isChecked is the optimistic UI state and can differ from the server's
     * boolValue until the server confirms it.
     */
    data class Geoloc(
        override val setting: SearchSettingEntity,
        val label: String,
        val cityText: String,
        val isChecked: Boolean,
    ) : SearchSettingItemUi {

        /** Valeur confirmée par le serveur. */
        val serverGeoloc: Boolean get() = setting.boolValue ?: false

        /** Pref réelle correspondant à l'état optimiste de la case. */
        val prefState: GeolocEnable get() = isChecked.toGeolocPref()

        /**
         * La pref à renvoyer pour réconcilier avec la valeur serveur, ou null
         * si rien ne diverge.
         */
        fun prefToReconcile(prefGeoloc: Boolean?): GeolocEnable? =
            if (prefGeoloc != null && prefGeoloc != serverGeoloc) {
                // Only called when a known pref disagrees with the server, so the server's value
                // wins and the returned pref realigns the stored one.
                serverGeoloc.toGeolocPref()
            } else {
                null
            }

        /**
         * Bascule optimiste. Écrit l'état de pref si différent de la valeur
         * serveur, retire le param sinon.
         */
        fun toggle(
            checked: Boolean,
            params: Map<String, Any>,
        ): Pair<Geoloc, Map<String, Any>> {
            val newValue = params.toMutableMap()
            if (serverGeoloc != checked) {
                // The param stores the pref's state rather than the Boolean, and is present only
                // while the box differs from the server.
                newValue[setting.id] = checked.toGeolocPref().state
            } else {
                newValue.remove(setting.id)
            }

            // Unchecking blanks the city text; checking keeps whatever text was already shown.
            return copy(
                cityText = if (checked) cityText else "",
                isChecked = checked,
            ) to newValue
        }

        /**
         * Ville sélectionnée par l'utilisateur : coche la case et affiche la
         * ville, sans toucher aux params.
         */
        fun setCity(
            city: String?,
            citiesEnabled: Boolean,
            params: Map<String, Any>,
        ): Pair<Geoloc, Map<String, Any>> =
            if (citiesEnabled && city != null) {
                // Checks the box in the UI only; params are returned as they came, so a server
                // value of false is not overridden by this path.
                copy(cityText = city, isChecked = true) to params
            } else {
                // villes indisponibles : on décoche
                toggle(false, params)
            }

        /**
         * Géoloc indisponible : on retire le critère et on vide la ville.
         */
        fun setUnavailable(
            params: Map<String, Any>,
        ): Pair<Geoloc, Map<String, Any>> =
            copy(cityText = "", isChecked = false) to params - setting.id
    }

    /** Construction UI depuis les données chargées du serveur + la config statique. */
    companion object {
        /**
         * Construit la liste des widgets depuis les réglages serveur. Les
         * entrées de [specs] sans réglage correspondant sont ignorées.
         */
        fun build(
            settings: List<SearchSettingEntity>,
            specs: List<SearchSettingItemConfig>,
            geolocLabel: String,
        ): List<SearchSettingItemUi> = specs.mapNotNull { spec ->
            val s = settings.firstOrNull { it.id == spec.id } ?: return@mapNotNull null
            // Types other than the three handled are dropped, and so are range or infinite entries
            // whose helper returns null. The output follows the order of specs, using the first
            // setting with a matching id.
            when (spec.type) {
                ConfigSearchSettings.Type.RANGE_SLIDER -> rangeItem(s, spec.title, spec.maxVisualLimit)
                ConfigSearchSettings.Type.SLIDER_WITH_INFINITE_MAX -> infiniteItem(s, spec.title)
                ConfigSearchSettings.Type.LOCALIZE -> Geoloc(
                    setting = s,
                    label = geolocLabel,
                    cityText = "",
                    isChecked = s.boolValue ?: false,
                )

                else -> null
            }
        }

        /**
         * Returns null when any of the five numbers is missing, so a half-configured range never
         * reaches the screen.
         */
        fun rangeItem(
            s: SearchSettingEntity,
            title: String?,
            maxVisualLimit: Int?,
        ): SearchSettingItemUi.RangeSlider? {
            val setupMin = s.setupMin
            val setupMax = s.setupMax
            val step = s.step
            val minValue = s.minValue
            val maxValue = s.maxValue
            if (setupMin == null || setupMax == null || step == null || minValue == null || maxValue == null) {
                return null
            }

            val maxInt = maxValue.toInt()
            val minInt = minValue.toInt()
            val stepInt = step.toInt()
            val setupSup = setupMax.toInt()
            val setupInf = setupMin.toInt()
            val minRange = s.minRange ?: 0

            // Un minValue/maxValue hors de la grille `step` ou plus serré que
            // `minRange` est remplacé par les bornes du setup.
            val slotsOk = stepInt > 0 &&
                    (minInt - setupInf) % stepInt == 0 &&
                    (maxInt - setupInf) % stepInt == 0 &&
                    maxInt - minInt >= minRange

            // Example with setupMin 0 and step 5: a minValue of 12 fails the grid check, so both
            // thumbs fall back to 0 and setupMax even if maxValue was on the grid.
            val effectiveMin = if (slotsOk) minInt else setupInf
            val effectiveMax = if (slotsOk) maxInt else setupSup
            // Without a visual limit the track ends at setupMax; with one it ends at that limit,
            // even below setupMax.
            val maxForcedLimit = maxVisualLimit ?: setupSup
            // un max au plafond du setup est affiché à la limite visuelle
            val correctedMax = if (effectiveMax == setupSup) {
                // Example: setupMax 99, visual limit 60 and server max 99 give a thumb at 60,
                // which rangeUi labels "min - 60+".
                maxForcedLimit
            } else {
                effectiveMax
            }

            val bounds = RangeBounds(
                setupMin = setupInf,
                setupMax = setupSup,
                step = stepInt,
                minRange = minRange,
                maxVisualLimit = maxVisualLimit,
                maxForcedLimit = maxForcedLimit,
            )

            // Coercing keeps both thumbs on the shortened track when a server value lies past the
            // visual limit.
            return s.rangeUi(
                label = title,
                bounds = bounds,
                minValue = effectiveMin.coerceIn(setupInf, maxForcedLimit),
                maxValue = correctedMax.coerceIn(setupInf, maxForcedLimit),
            )
        }

        /**
         * Returns null unless the value, all three setup numbers and the unit are present.
         */
        fun infiniteItem(
            s: SearchSettingEntity,
            title: String?,
        ): SearchSettingItemUi.InfiniteSlider? {
            val theoricValue = s.intValue
            val setupMin = s.setupMin
            val setupMax = s.setupMax
            val step = s.step
            val unit = s.unit

            if (theoricValue == null || setupMin == null || setupMax == null || step == null || unit == null) {
                return null
            }

            val stepInt = step.toInt()
            val setupSup = setupMax.toInt()
            val setupInf = setupMin.toInt()
            // One step is added past setupMax to make room for the unlimited position: setupMin
            // 10, setupMax 100 and step 10 give a track of 10..110.
            val max = setupSup + stepInt
            // -1 = illimité, affiché au-delà du max du setup
            val value = if (theoricValue.toInt() == -1) {
                max.toFloat()
            } else {
                theoricValue.toFloat()
            }

            return InfiniteSlider(
                setting = s,
                title = title,
                value = value,
                valueRange = setupInf.toFloat()..max.toFloat(),
                steps = sliderSteps(setupInf, max, stepInt),
                unit = unit,
            )
        }
    }
}

// Resets every slider to its initial value and returns the updated items with the updated params.
internal fun List<SearchSettingItemUi>.reset(
    params: Map<String, Any>
): Pair<List<SearchSettingItemUi>, Map<String, Any>> {
    // Params are threaded through the items in order, so each update sees the keys written or
    // removed by the ones before it.
    var updatedParams = params
    val items = map { item ->
        when (item) {
            is SearchSettingItemUi.RangeSlider -> {
                val setupMin = item.setting.setupMin
                val setupMax = item.setting.setupMax
                if (setupMin != null && setupMax != null) {
                    // The end is capped at the current track end, so with a visual limit of 60
                    // below setupMax the thumb goes to 60, not to setupMax.
                    val result = item.update(
                        setupMin,
                        minOf(setupMax, item.valueRange.endInclusive.roundToInt()),
                        updatedParams
                    )
                    updatedParams = result.second
                    result.first
                } else {
                    item
                }
            }
            is SearchSettingItemUi.InfiniteSlider -> {
                // Resetting to -1 removes the key only when the server value is itself -1;
                // otherwise -1 is written explicitly.
                val result = item.update(-1, updatedParams)
                updatedParams = result.second
                result.first
            }
            is SearchSettingItemUi.Geoloc -> item
        }
    }
    return items to updatedParams
}

/**
 * Maps a checkbox state onto the pref enum used by Geoloc for both params and reconciliation.
 */
internal fun Boolean.toGeolocPref() =
    if (this) SearchSettingEntity.Companion.GeolocEnable.ENABLE
    else SearchSettingEntity.Companion.GeolocEnable.DISABLE

internal fun SearchSettingEntity.rangeParams(
    bounds: RangeBounds,
    minValue: Int,
    maxValue: Int,
    params: Map<String, Any>
): Map<String, Any> {
    // Range settings post two keys derived from the setting id, and both are always written or
    // removed together.
    val minKey = id + "[min]"
    val maxKey = id + "[max]"
    // Counts as unchanged when bounds flags needVisualMax, the thumb sits exactly on the visual
    // limit and the server's max is the setup ceiling, since that capped position stands for the
    // server's max.
    val isFullRange = bounds.needVisualMax &&
        bounds.maxVisualLimit == maxValue &&
        this.maxValue == bounds.setupMax

    return params.toMutableMap().apply {
        // Both keys are removed only if the min equals the server min and the max matches or is
        // the full range; otherwise both are written, with the max passed through
        // bounds.postedMax.
        if (this@rangeParams.minValue == minValue &&
            (this@rangeParams.maxValue == maxValue || isFullRange)
        ) {
            remove(minKey)
            remove(maxKey)
        } else {
            put(minKey, minValue)
            put(maxKey, bounds.postedMax(maxValue))
        }
    }
}

internal fun SearchSettingEntity.rangeUi(
    label: String?,
    bounds: RangeBounds,
    minValue: Int,
    maxValue: Int
): SearchSettingItemUi.RangeSlider {
    val visualMax = bounds.maxVisualLimit
    // Example: min 25, visual limit 60 and a thumb at or past maxForcedLimit 60 give "25 - 60+";
    // without a visual limit the plain max is shown.
    val valueLabel = if (visualMax != null && maxValue >= bounds.maxForcedLimit) {
        "$minValue - $visualMax+"
    } else {
        "$minValue - $maxValue"
    }
    // The widget is dimmed when it spans the whole track: min at setupMin, and max at or above the
    // visual limit or, when there is none, exactly at setupMax.
    val isDefaultValue = minValue == bounds.setupMin &&
        if (visualMax != null) maxValue >= visualMax else maxValue == bounds.setupMax

    return SearchSettingItemUi.RangeSlider(
        setting = this,
        title = label,
        value = minValue.toFloat()..maxValue.toFloat(),
        valueRange = bounds.setupMin.toFloat()..bounds.maxForcedLimit.toFloat(),
        steps = sliderSteps(bounds.setupMin, bounds.maxForcedLimit, bounds.step),
        minSeparation = bounds.minRange.toFloat(),
        maxVisualLimit = visualMax,
        valueLabel = valueLabel,
        dimmed = isDefaultValue
    )
}
