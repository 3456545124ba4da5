/*
 * provide always returns true, a constant with no inputs or side effects.
 */
package com.talravan.data.boost;

public abstract class BoostDataViewModel_HiltModules$KeyModule {

  public static boolean provide() {
    return true;
  }
}
