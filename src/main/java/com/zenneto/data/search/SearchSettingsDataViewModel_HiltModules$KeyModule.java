/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.search;

public final class SearchSettingsDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
