/*
 * Stores the fully qualified SwipeScreenViewModel class name as a static key string.
 */
package com.talravan.ui.swipe;

public abstract class SwipeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.swipe.SwipeScreenViewModel";
}
