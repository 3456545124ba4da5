/*
 * Supplies a constant true flag tied to the GeoAddressDataViewModel key.
 */
package com.zenneto.data.account.geo;

public final class GeoAddressDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
