/*
 * Stores NewsDataViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.news;

public final class NewsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.news.NewsDataViewModel";
}
