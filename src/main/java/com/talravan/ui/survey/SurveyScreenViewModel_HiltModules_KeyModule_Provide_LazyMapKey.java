/*
 * Stores the fully qualified SurveyScreenViewModel class name as a static key string.
 */
package com.talravan.ui.survey;

public abstract class SurveyScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.survey.SurveyScreenViewModel";
}
