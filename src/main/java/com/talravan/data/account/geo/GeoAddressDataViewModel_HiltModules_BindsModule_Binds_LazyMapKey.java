/*
 * Holds the fully qualified GeoAddressDataViewModel class name as a mutable static String.
 */
package com.talravan.data.account.geo;

public abstract class GeoAddressDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  public static String lazyClassKeyName = "com.talravan.data.account.geo.GeoAddressDataViewModel";
}
