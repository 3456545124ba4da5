/*
 * provide() always returns true; the class has no state and no other logic.
 */
package com.talravan.ui.survey;

public abstract class SurveyScreenViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
