/*
 * Holds GeoAddressDataViewModel's qualified class name as the lazy key for its binding.
 */
package com.zenneto.data.account.geo;

public final class GeoAddressDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.account.geo.GeoAddressDataViewModel";
}
