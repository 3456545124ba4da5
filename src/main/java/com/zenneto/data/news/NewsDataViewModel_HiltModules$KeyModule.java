/*
 * Supplies a constant true flag tied to the NewsDataViewModel key.
 */
package com.zenneto.data.news;

public final class NewsDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
