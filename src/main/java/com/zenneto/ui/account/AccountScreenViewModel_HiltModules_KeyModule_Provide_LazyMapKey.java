/*
 * Holds the fully qualified view-model class name as a static key string.
 */
package com.zenneto.ui.account;

public final class AccountScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.ui.account.AccountScreenViewModel";
}
