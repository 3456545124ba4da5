/*
 * Binds search settings to a slider with an open top end, a two-thumb range slider and a location
 * switch, and records the user's changes in a shared parameter map. Each init function reads the
 * setting's stored value and bounds, sets up the view, and installs a listener. The listener
 * writes a key into searchSettingsParams only while the user's value differs from the stored
 * value, removes the key once they match again, and then calls onUpdate. The reset functions move
 * the views back to their setup bounds so the listener can bring the map back in line. The
 * location path links the switch to permissions, a stored preference and a reverse-geocoded city
 * label.
 */
package com.zenneto.helper.search

import android.location.Geocoder
import android.widget.CompoundButton

import com.talravan.extension.ViewExtension.hapticFeedback
import com.adopteunmec.androidbr.R
import com.zenneto.AumApp
import com.zenneto.data.search.SearchSetting
import com.zenneto.databinding.SearchSettingLocalizeBinding
import com.zenneto.databinding.SearchSettingsRangesliderBinding
import com.zenneto.databinding.SearchSettingsSliderBinding
import com.zenneto.extension.StringExtension
import com.zenneto.helper.PermissionHelper
import com.zenneto.helper.kotlin.Let
import com.zenneto.helper.location.LocationHelper
import com.zenneto.helper.preferences.SharedPreferencesHelper
import com.zenneto.helper.tracking.firebase.FirebaseCrashlyticsHelper
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.customView.SliderWithInfiniteMaxCustom
import com.zenneto.ui.search.SearchSettingsFragment
import com.google.android.material.slider.RangeSlider
import java.util.Locale

object SearchSettingsViewHelper {

    /**
     * Nothing is set up when title is null. The map tracks the difference from intValue. For
     * example, with intValue 50, dragging to 70 stores params[id] = 70, and dragging back to 50
     * removes the key. The listener is installed before constructView builds the view with the
     * setting's bounds, step and unit.
     */
    fun SearchSettingsSliderBinding.initSliderWithInfiniteMax(searchSetting:SearchSetting, searchSettingsParams: HashMap<String, Any?>, title:String?, onUpdate:() -> Unit) {
        Let.run(searchSetting.intValue, searchSetting.setupMin, searchSetting.setupMax, searchSetting.step, searchSetting.unit,searchSetting.id) { intValue, setupMin, setupMax, step, unitValue, id ->
            title?.let { title ->
                val currentValue = intValue.toInt()
                val stepSlider = step.toInt()
                val setupMaxSlider = setupMax.toInt()
                val setupMinSlider = setupMin.toInt()

                slider.setListener(object : SliderWithInfiniteMaxCustom.OnSliderWithInfiniteMaxListener {
                    override fun onValuesChanged(value: Int) {

                        // The comparison uses currentValue, which is captured once at init, not
                        // the previous drag value. So any number of moves that end on the starting
                        // value leave no key behind.
                        if(currentValue != value) searchSettingsParams.put(id, value)
                        else if(searchSettingsParams.containsKey(id)) searchSettingsParams.remove(id)

                        onUpdate()
                    }

                    override fun onValuesChanging(value: Int) {
                        // The label is rewritten only when the formatted text changes, so repeated
                        // callbacks at the same value do not touch the view.
                        val textToApply:CharSequence = unit.text
                        val newTextToApply = "$value $unitValue"

                        // Infinite max case
                        if(value == -1) {
                            // -1 shows the infinite label and dims both the label and the slider
                            // to half opacity. A finite value restores full opacity.
                            unit.text = AumApp.getString(R.string.infinite_with_unit,unitValue)
                            unit.alpha = 0.5f
                            slider.alpha = 0.5f
                        } else
                            if (newTextToApply != textToApply) {
                                unit.text = newTextToApply
                                unit.alpha = 1f
                                slider.alpha = 1f
                            }
                        }
                    })

                SliderWithInfiniteMaxCustom.constructView(
                    this,
                    title,
                    currentValue,
                    setupMinSlider,
                    setupMaxSlider,
                    stepSlider,
                    unitValue)
                }
            }
    }

    /**
     * This does nothing unless a listener was installed by initSliderWithInfiniteMax. It calls
     * both callbacks by hand so the label and the map update as they would after a drag. If
     * intValue was already -1 the key is removed; otherwise params[id] becomes -1.
     */
    fun SearchSettingsSliderBinding.resetSliderWithInfiniteMax() {
        slider.listener?.let { listener ->
            slider.setValue(-1f)
            listener.onValuesChanging(-1)
            listener.onValuesChanged(-1)
        }
    }

    /**
     * The range is stored under "id[min]" and "id[max]". A non-null maxVisualLimit ends the track
     * below setupMax, and the top position means "limit and above". Example: setupMin 18, setupMax
     * 99, limit 70 gives valueTo = 70. Dragging to 25 and 70 shows "25 - 70+" and stores 25 and
     * 99.
     */
    fun SearchSettingsRangesliderBinding.initRangeSlider(searchSetting:SearchSetting, searchSettingsParams: HashMap<String, Any?>, titleValue:String?, maxVisualLimit:Int?, onUpdate:() -> Unit) {
        Let.run(searchSetting.minValue, searchSetting.maxValue, searchSetting.setupMin,searchSetting.setupMax,searchSetting.minRange,searchSetting.step,searchSetting.id) { minValue,
                                           maxValue,
                                           setupMin,
                                           setupMax,
                                           minRange,
                                           step,
                                           id ->
            val minSlider = minValue.toInt()
            val maxSlider = maxValue.toInt()
            val setupMinSlider = setupMin.toInt()
            val setupMaxSlider = setupMax.toInt()
            val minRangeSlider = minRange.toInt()
            val stepSlider = step.toInt()
            val isMaxValueVisual = (maxVisualLimit != null)
            val maxValueVisualSlider = maxVisualLimit ?: setupMaxSlider

            slider.apply {
                addOnChangeListener(RangeSlider.OnChangeListener { rangeSlider, value, fromUser ->
                    val minValueSlider = this@initRangeSlider.slider.minValue.toInt()
                    val maxValueSlider = this@initRangeSlider.slider.maxValue.toInt()
                    val textToApply:CharSequence = this@initRangeSlider.unit.text

                    val newTextToApply = if(isMaxValueVisual && maxValueSlider >= maxValueVisualSlider) {
                        "$minValueSlider - ${maxVisualLimit}+"
                    } else {
                        "$minValueSlider - $maxValueSlider"
                    }

                    val minValueIdParam = "$id[min]"
                    val maxValueIdParam = "$id[max]"

                    // Max sits exactly on the visual limit while the setting's max is still the setup max
                    val maxValueEquality = maxValueSlider == maxVisualLimit && isMaxValueVisual && searchSetting.maxValue == setupMaxSlider

                    // At the full range the view is dimmed and there is no haptic feedback.
                    // Otherwise a haptic pulse fires only when the label text changes, which is
                    // roughly once per step crossed.
                    if( (isMaxValueVisual && minValueSlider == setupMinSlider && maxValueSlider >= maxVisualLimit) || (!isMaxValueVisual && minValueSlider == setupMinSlider && maxValueSlider == setupMaxSlider) ) {
                        this@initRangeSlider.unit.text = newTextToApply
                        this@initRangeSlider.unit.alpha = 0.5f
                        this@initRangeSlider.slider.alpha = 0.5f
                    } else {
                        if(newTextToApply != textToApply) {
                            this@initRangeSlider.unit.text = newTextToApply
                            this@initRangeSlider.unit.alpha = 1f
                            this@initRangeSlider.slider.alpha = 1f
                            this@initRangeSlider.root.hapticFeedback()
                        }
                    }

                    // If both ends match the stored setting, both keys are removed together.
                    // Otherwise both keys are written, even when only one thumb moved.
                    if(searchSetting.minValue == minValueSlider && (searchSetting.maxValue == maxValueSlider || maxValueEquality)) {
                        if(searchSettingsParams.containsKey(minValueIdParam) || searchSettingsParams.containsKey(maxValueIdParam)) {
                            searchSettingsParams.remove(minValueIdParam)
                            searchSettingsParams.remove(maxValueIdParam)
                        }
                    } else {
                        searchSettingsParams.put(minValueIdParam, minValueSlider)
                        // A max at or above the visual limit is stored as setupMax, so the top
                        // position sends the real upper bound instead of 70.
                        searchSettingsParams.put(maxValueIdParam, if(isMaxValueVisual && maxValueSlider >= maxVisualLimit) setupMaxSlider else maxValueSlider)
                    }

                    onUpdate()
                })
            }

            title.text = titleValue
            // The bounds, step and separation are set before the values, because RangeSlider
            // requires its values to lie within valueFrom/valueTo and on the step grid.
            slider.valueFrom = setupMinSlider.toFloat()
            slider.valueTo = maxValueVisualSlider.toFloat()
            slider.stepSize = stepSlider.toFloat()
            slider.minSeparationValue = minRangeSlider.toFloat()

            // A stored max equal to setupMax puts the thumb at the track end. With setupMax 99 and
            // limit 70, the thumb sits at 70; any other stored max is used as is.
            val maxValueFloat = if(maxSlider != setupMaxSlider) maxSlider.toFloat() else maxValueVisualSlider.toFloat()

            slider.values = listOf(minSlider.toFloat(), maxValueFloat)
            unit.text =  if(isMaxValueVisual && slider.maxValue.toInt() >= maxValueVisualSlider) {
                "${slider.minValue.toInt()} - ${maxValueVisualSlider}+"
            } else {
                "${slider.minValue.toInt()} - ${slider.maxValue.toInt()}"
            }

            // The initial dimming repeats the listener's full-range rule, so the view looks the
            // same before and after the first change.
            if(minSlider == setupMinSlider && ((isMaxValueVisual && maxSlider >= maxValueVisualSlider) || (!isMaxValueVisual && maxSlider == setupMaxSlider))){
                unit.alpha = 0.5f
                slider.alpha = 0.5f
            }
        }
    }

    fun SearchSettingsRangesliderBinding.resetRangeSlider(searchSetting:SearchSetting) {
        Let.run(searchSetting.setupMin, searchSetting.setupMax) { setupMin, setupMax ->
            val setupMaxSlider = setupMax.toInt()
            val setupMinSlider = setupMin.toInt()

            // The max is clamped to valueTo because setupMax can exceed the track end when a
            // visual limit is set. For example, min(99, 70) places the thumb at 70. The change
            // listener installed by initRangeSlider then works out which map keys apply.
            slider.values = listOf(setupMinSlider.toFloat(), minOf(setupMaxSlider.toFloat(), slider.valueTo))
        }
    }

    /**
     * The switch listener stores the checked state, converted by StringExtension, only while it
     * differs from boolValue. Checking with granted permissions starts the location service and
     * stores ENABLE. Checking without them removes the key and requests permission. Unchecking
     * stores DISABLE. setGeolocCity then refreshes the label and may switch it back off.
     */
    fun SearchSettingLocalizeBinding.initGeoLoc(activity: LoggedActivity, fragment: SearchSettingsFragment, searchSetting:SearchSetting, searchSettingsParams: HashMap<String, Any?>, onUpdate:() -> Unit) {
        Let.run(searchSetting.boolValue, searchSetting.id) { boolValue, id ->
            val isEnabled:Boolean = boolValue

            searchSettingLocalizeSwitch.onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->

                if(isEnabled != isChecked) searchSettingsParams.put(id, StringExtension.toIntNullableFromBoolString(isChecked.toString()))
                else if(searchSettingsParams.containsKey(id)) searchSettingsParams.remove(id)

                if(isChecked) {
                    if(PermissionHelper.arePermissionsGranted(PermissionHelper.geoPermissions)) {
                        activity.setupLocationService()
                        SharedPreferencesHelper.setLocationGeolocEnabled(SearchSettingsFragment.Companion.GeolocEnable.ENABLE)
                    } else {
                        searchSettingsParams.remove(id)
                        PermissionHelper.requestPermissionWithExplanation(activity, fragment, PermissionHelper.geoPermissions, PermissionHelper.PermissionRequestCode.GEO)
                    }
                } else {
                    SharedPreferencesHelper.setLocationGeolocEnabled(SearchSettingsFragment.Companion.GeolocEnable.DISABLE)
                }

                setGeolocCity(activity, isChecked, false, id, searchSettingsParams, onUpdate)
                onUpdate()
            }

            // The stored preference is brought in line with the setting by toggling it, which
            // treats it as a two-state flag.
            if(isEnabled != SharedPreferencesHelper.isLocationGeolocEnabled) {
                SharedPreferencesHelper.toggleStateLocationGeolocEnabled()
            }

            // When the setting is already enabled, the city label is filled at startup, passing
            // true as setChecked's second argument.
            if(isEnabled) setGeolocCity(activity, true, true, id, searchSettingsParams, onUpdate)
        }
    }

    /**
     * A checked switch with no city available removes the key, turns the switch off and calls
     * onUpdate, so the map and the view agree that the option is off. An unchecked switch clears
     * the city text and resets the label.
     */
    fun SearchSettingLocalizeBinding.setGeolocCity(activity: LoggedActivity, isChecked:Boolean, needAcceptNotify:Boolean, id:String, searchSettingsParams: HashMap<String, Any?>, onUpdate:() -> Unit) {
        activity.setupLocationService()
        val geolocLabel = AumApp.getString(R.string.search_setting_geoloc_label)

        if (isChecked) {
            var citylocalized:String? = getFormattedLocalizeCity()

            if (citylocalized != null) {
                label.text = "$geolocLabel :"
                searchSettingLocalizeCity.text = citylocalized
                searchSettingLocalizeSwitch.setChecked(true, needAcceptNotify)
            } else {
                searchSettingsParams.remove(id)
                searchSettingLocalizeSwitch.setChecked(false, true)
                onUpdate()
            }
        } else {
            label.text = geolocLabel
            searchSettingLocalizeCity.text = ""
            searchSettingLocalizeSwitch.setChecked(false, false)
        }
    }

    /**
     * This returns null when there is no location or when geocoding throws. An empty address list
     * also throws on index 0, which is caught, logged and gives null. Otherwise the locality and
     * admin area are formatted into the string resource, and either may be null.
     */
    fun getFormattedLocalizeCity():String? {
        var citylocalized: String? = null
        var location = LocationHelper.getLocation()

        location?.let {
            try {
                val gcd = Geocoder(AumApp.context, Locale.getDefault())
                val addresses = gcd.getFromLocation(
                    it.latitude,
                    it.longitude, 1
                )

                val cityaddress: String? =
                    if (addresses != null && addresses[0] != null) addresses[0].locality else null
                val stateaddress: String? =
                    if (addresses != null && addresses[0] != null) addresses[0].adminArea else null
                citylocalized = AumApp.getString(
                    R.string.search_setting_city_geoloc, cityaddress, stateaddress)
            } catch (e: Exception) {
                // The coordinates are added to the logged message so that failing lookups can be
                // matched to the location that was queried.
                FirebaseCrashlyticsHelper.logError(this.toString(), Exception("$e -- lat:${it.latitude} lng:${it.longitude}"))
            }
        }
        return citylocalized
    }
}
