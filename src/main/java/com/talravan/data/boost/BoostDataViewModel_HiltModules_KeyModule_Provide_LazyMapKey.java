/*
 * Holds the same BoostDataViewModel class-name string as its Binds counterpart, in a static field.
 */
package com.talravan.data.boost;

public abstract class BoostDataViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

  public static String lazyClassKeyName = "com.talravan.data.boost.BoostDataViewModel";
}
