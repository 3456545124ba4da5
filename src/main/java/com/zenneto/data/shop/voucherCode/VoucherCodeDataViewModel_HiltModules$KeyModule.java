/*
 * Static provide() takes no input and always returns true.
 */
package com.zenneto.data.shop.voucherCode;

public final class VoucherCodeDataViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }
}
