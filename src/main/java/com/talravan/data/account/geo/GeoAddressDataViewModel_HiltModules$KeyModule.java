/*
 * provide always returns true, a constant with no inputs or side effects.
 */
package com.talravan.data.account.geo;

public abstract class GeoAddressDataViewModel_HiltModules$KeyModule {

  public static boolean provide() {
    return true;
  }
}
