/*
 * Public static string giving the VoucherCodeDataViewModel class by fully qualified name.
 */
package com.zenneto.data.shop.voucherCode;

public final class VoucherCodeDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zenneto.data.shop.voucherCode.VoucherCodeDataViewModel";
}
