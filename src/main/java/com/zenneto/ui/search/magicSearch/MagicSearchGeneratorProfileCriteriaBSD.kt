/*
 * Bottom sheet for editing one profile criterion of the magic search generator. Depending on the
 * config field type, it shows either a range slider or a set of selectable hashtag chips. Starting
 * values come from selectedProfileFields and are copied into criteriaValues, which chip clicks or
 * slider moves then change. criteriaType records which view was built. On dismiss, the field id,
 * type and values go back to the owning SearchSettingsFragment. mActivity must be set in
 * onViewCreated before initViews runs, because both views inflate through its layout inflater.
 */
package com.zenneto.ui.search.magicSearch

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talravan.extension.ViewExtension.hapticFeedback
import com.talravan.extension.ViewExtension.hapticFeedbackReject
import com.zenneto.data.config.profileField.ConfigProfileField
import com.zenneto.data.config.profileField.ProfileFieldDao
import com.zenneto.data.config.searchSettings.ConfigSearchSettings
import com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria
import com.zenneto.databinding.MagicSearchGeneratorProfileCriteriaBsdBinding
import com.zenneto.databinding.ProfileViewChipBinding
import com.zenneto.databinding.SearchSettingsRangesliderBinding
import com.zenneto.ui.LoggedActivity
import com.zenneto.ui.base.bsd.BaseBSD
import com.zenneto.ui.base.customView.ChipCustom
import com.zenneto.ui.search.SearchSettingsFragment

class MagicSearchGeneratorProfileCriteriaBSD(
  private val searchSettingsFragment: SearchSettingsFragment,
  private val label: String,
  private val configField: ConfigProfileField,
  private val selectedProfileFields: List<Int>?,
  private val maxRemainingCriteria: Int
) : BaseBSD() {

  override val bsdType = BaseBSD.Companion.BSDType.SEARCH_SETTINGS_PROFILE_CRITERIA

  private lateinit var bind: MagicSearchGeneratorProfileCriteriaBsdBinding
  private lateinit var mActivity: LoggedActivity
  /**
   * This stays null when no view is built, for example a slider field with a missing config value
   * or a field that is not hashtag-searchable, and it is sent as null on dismiss.
   */
  private var criteriaType: MagicSearchGeneratorProfileCriteria.SearchProfileCriteriaType? = null
  /**
   * In chip mode this holds the selected value ids. In slider mode it holds a two-item list of min
   * and max, which each slider change replaces as a whole.
   */
  private var criteriaValues: ArrayList<Int?> = arrayListOf()

  /**
   * The count caps how many chips can be selected.
   */
  private val count get() = criteriaValues.count()

  //region INITIALIZATION

  override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
    bind = MagicSearchGeneratorProfileCriteriaBsdBinding.inflate(inflater, container, false).apply {
      // This lets binding expressions observe LiveData within this sheet's lifecycle.
      lifecycleOwner = this@MagicSearchGeneratorProfileCriteriaBSD
    }
    return bind
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // This is assigned before initViews, which inflates views through mActivity.layoutInflater.
    mActivity = activity as LoggedActivity
    super.onViewCreated(view, savedInstanceState)
    setCancelable(false)
    initViews()
  }

  fun initViews() {
    setCancelable(true)
    bind.title.text = label
    val mProfileField = ProfileFieldDao.get(configField.id)
    // This seeds the working values from the earlier selection. For a range slider, the first two
    // items are read as min and max.
    selectedProfileFields?.forEachIndexed { _, i -> criteriaValues.add(i) }

    val isRangeSlider = configField.type == ConfigSearchSettings.Type.RANGESLIDER.type
    if (isRangeSlider) {
      val minValue = mProfileField?.minValue
      val maxValue = mProfileField?.maxValue
      val minValueSetup = mProfileField?.step
      val maxValueSetup = mProfileField?.step
      val step = mProfileField?.step
      val unit = mProfileField?.unit
      // The slider is built only when every config value is present. Otherwise no view is added.
      if (null !in listOf(minValue, maxValue, step, minValueSetup, maxValueSetup, unit)) {
        // The field's min and max become the slider bounds, and step serves as both the step size
        // and the minimum gap between thumbs. For example, min 18, max 99, step 1 and a null
        // selection put the thumbs at 18 and 99.
        addRangeSliderView(
          selectedProfileFields?.get(0),
          selectedProfileFields?.get(1),
          minValue!!.toInt(),
          maxValue!!.toInt(),
          maxValueSetup!!.toInt(),
          step!!.toInt(),
          unit!!
        )
      }
    } else { // Only hashtag values are handled here
      if (mProfileField?.isSearchableWithHashtag == true) {
        val v = ProfileViewChipBinding.inflate(mActivity.layoutInflater)
        val valuesArray = mProfileField.values.toTypedArray()
        // Sorting by "label" orders chips by display value, and "index" orders them by index. Any
        // other orderBy keeps the config order, and single-item arrays are not sorted.
        when (mProfileField.orderBy) {
          "label" -> if (valuesArray.size > 1) valuesArray.sortBy { it.value }
          "index" -> if (valuesArray.size > 1) valuesArray.sortBy { it.index }
        }
        valuesArray.forEach { e ->
          if (e.hashtag != null && e.id != null && e.value != null) {
            val valueId = e.id!!.toInt()
            v.profileChips.addView(
              ChipCustom(
                mActivity,
                e.value!!.lowercase(), ChipCustom.Type.SELECTABLE,
                object : ChipCustom.OnChipListener {
                  override fun onInit(chipCustom: ChipCustom) {
                    // Ids that were already selected are shown as selected when the chip is
                    // created.
                    chipCustom.setSelectedStyle(criteriaValues.contains(valueId))
                  }

                  override fun onClick(chipCustom: ChipCustom) {
                    // Deselecting is always allowed.
                    if (criteriaValues.contains(valueId))
                      removeTemporaryValue(chipCustom, valueId)
                    else {
                      // A new selection is accepted only below the limit. For example, with
                      // maxRemainingCriteria 3 and 3 chips selected, a fourth click is refused
                      // with reject haptic feedback.
                      if (count < maxRemainingCriteria)
                        addTemporaryValue(chipCustom, valueId)
                      else
                        chipCustom.hapticFeedbackReject()
                    }
                  }
                })
            )
          }
        }
        // Hashtag mode is set even if no value produced a chip.
        criteriaType = MagicSearchGeneratorProfileCriteria.SearchProfileCriteriaType.HASHTAGS
        bind.magicSearchGeneratorProfileCriteriaContent.addView(v.root)
      }
    }
  }

  //endregion

  //region TEMPORARY VALUES

  fun addTemporaryValue(chip: ChipCustom, valueId: Int) {
    criteriaValues.add(valueId)
    chip.setSelectedStyle(true)
  }

  fun removeTemporaryValue(chip: ChipCustom, valueId: Int) {
    // This removes the first entry equal to valueId, by value and not by index.
    criteriaValues.remove(valueId)
    chip.setSelectedStyle(false)
  }

  //endregion

  //region RANGESLIDER

  fun getRangeSliderView(minValue: Int?, maxValue: Int?, minValueSetup: Int, maxValueSetup: Int, minRangeGap: Int, step: Int, unit: String): View {
    val v = SearchSettingsRangesliderBinding.inflate(mActivity.layoutInflater)

    // A null selection falls back to the matching bound.
    val currentSliderMinValue = minValue ?: minValueSetup
    val currentSliderMaxValue = maxValue ?: maxValueSetup

    v.slider.addOnChangeListener { _, _, _ ->
      val rangeSliderMinValue = v.slider.minValue.toInt()
      val rangeSliderMaxValue = v.slider.maxValue.toInt()
      v.unit.text = "$rangeSliderMinValue - $rangeSliderMaxValue $unit"
      v.root.hapticFeedback()
      // Each change replaces the list with a fresh min and max pair, dropping any earlier values.
      criteriaValues = arrayListOf(rangeSliderMinValue, rangeSliderMaxValue)
    }

    v.slider.valueFrom = minValueSetup.toFloat()
    v.slider.valueTo = maxValueSetup.toFloat()
    v.slider.stepSize = step.toFloat()
    v.slider.minSeparationValue = minRangeGap.toFloat()

    v.slider.setValues(currentSliderMinValue.toFloat(), currentSliderMaxValue.toFloat())
    v.unit.text = "${v.slider.minValue} - ${v.slider.maxValue} $unit"
    return v.root
  }

  fun addRangeSliderView(minValue: Int?, maxValue: Int?, minValueSetup: Int, maxValueSetup: Int, minRangeGap: Int, step: Int, unit: String) {
    val rangeSliderView = getRangeSliderView(minValue, maxValue, minValueSetup, maxValueSetup, minRangeGap, step, unit)
    // This marks slider mode so that the dismiss callback knows how to read criteriaValues.
    criteriaType = MagicSearchGeneratorProfileCriteria.SearchProfileCriteriaType.RANGE_SLIDER
    bind.magicSearchGeneratorProfileCriteriaContent.addView(rangeSliderView)
  }

  //endregion

  //region CRITERIA

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // The result is reported on every dismiss, even when nothing changed.
    searchSettingsFragment.updateMagicSearchGeneratorProfileCriteria(configField.id, criteriaType, criteriaValues)
  }

  //endregion
}
