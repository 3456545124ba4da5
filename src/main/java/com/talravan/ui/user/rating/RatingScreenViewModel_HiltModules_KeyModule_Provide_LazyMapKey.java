/*
 * Stores the fully qualified RatingScreenViewModel class name as a static key string.
 */
package com.talravan.ui.user.rating;

public abstract class RatingScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.user.rating.RatingScreenViewModel";
}
