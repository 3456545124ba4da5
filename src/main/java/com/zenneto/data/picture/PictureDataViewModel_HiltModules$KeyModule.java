/*
 * Supplies a constant true flag tied to the PictureDataViewModel key.
 */
package com.zenneto.data.picture;

public final class PictureDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
