/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.registration;

public final class RegistrationDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
