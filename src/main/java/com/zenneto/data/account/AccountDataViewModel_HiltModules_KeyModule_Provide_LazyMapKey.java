/*
 * Stores AccountDataViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.account;

public final class AccountDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.account.AccountDataViewModel";
}
