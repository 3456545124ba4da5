/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.survey;

public final class SurveyDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
