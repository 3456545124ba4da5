/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.upload;

public final class UploadDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
