/*
 * Stores LegalTermsViewModel's qualified class name as the lazy key for its provided flag.
 */
package com.zenneto.data.legalTerms;

public final class LegalTermsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.legalTerms.LegalTermsViewModel";
}
