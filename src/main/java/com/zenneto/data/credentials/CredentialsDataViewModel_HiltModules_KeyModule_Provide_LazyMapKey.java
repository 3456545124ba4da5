/*
 * Stores CredentialsDataViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.credentials;

public final class CredentialsDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.credentials.CredentialsDataViewModel";
}
