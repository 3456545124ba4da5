/*
 * Public static string naming one view model class by its full name.
 */
package com.zenneto.data.survey;

public final class SurveyDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.survey.SurveyDataViewModel";
}
