/*
 * Holds the fully qualified BoostDataViewModel class name as a mutable static String.
 */
package com.talravan.data.boost;

public abstract class BoostDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

  public static String lazyClassKeyName = "com.talravan.data.boost.BoostDataViewModel";
}
