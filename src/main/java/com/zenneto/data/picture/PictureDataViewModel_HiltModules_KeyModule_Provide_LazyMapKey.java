/*
 * Stores PictureDataViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.picture;

public final class PictureDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.picture.PictureDataViewModel";
}
