/*
 * Holds the same GeoAddressDataViewModel class-name string as its Binds counterpart, in a static
 * field.
 */
package com.talravan.data.account.geo;

public abstract class GeoAddressDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  public static String lazyClassKeyName = "com.talravan.data.account.geo.GeoAddressDataViewModel";
}
