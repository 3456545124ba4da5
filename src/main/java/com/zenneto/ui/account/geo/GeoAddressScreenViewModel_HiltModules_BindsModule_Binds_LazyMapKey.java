/*
 * Holds the fully qualified view-model class name as a static key string.
 */
package com.zenneto.ui.account.geo;

public final class GeoAddressScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.ui.account.geo.GeoAddressScreenViewModel";
}
