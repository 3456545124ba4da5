/*
 * Supplies a constant true flag tied to the CredentialsDataViewModel key.
 */
package com.zenneto.data.credentials;

public final class CredentialsDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
