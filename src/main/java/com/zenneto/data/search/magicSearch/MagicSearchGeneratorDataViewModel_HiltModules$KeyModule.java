/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.search.magicSearch;

public final class MagicSearchGeneratorDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
