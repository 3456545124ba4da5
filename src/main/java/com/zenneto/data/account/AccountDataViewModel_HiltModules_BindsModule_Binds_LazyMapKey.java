/*
 * Holds AccountDataViewModel's qualified class name as the lazy key for its binding.
 */
package com.zenneto.data.account;

public final class AccountDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.account.AccountDataViewModel";
}
