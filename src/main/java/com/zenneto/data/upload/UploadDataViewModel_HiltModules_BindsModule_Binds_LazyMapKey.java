/*
 * Public static string naming one view model class by its full name.
 */
package com.zenneto.data.upload;

public final class UploadDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.upload.UploadDataViewModel";
}
