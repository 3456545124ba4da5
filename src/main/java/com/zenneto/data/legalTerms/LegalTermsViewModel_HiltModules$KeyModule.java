/*
 * Supplies a constant true flag tied to the LegalTermsViewModel key.
 */
package com.zenneto.data.legalTerms;

public final class LegalTermsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
