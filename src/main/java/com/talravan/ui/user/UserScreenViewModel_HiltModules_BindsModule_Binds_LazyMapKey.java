/*
 * Stores the fully qualified UserScreenViewModel class name as a static key string.
 */
package com.talravan.ui.user;

public abstract class UserScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.talravan.ui.user.UserScreenViewModel";
}
