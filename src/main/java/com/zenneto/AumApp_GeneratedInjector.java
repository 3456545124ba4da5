/*
 * Declares the single method that fills an AumApp instance's injected members; Hilt_AumApp calls
 * it.
 */
package com.zenneto;

public interface AumApp_GeneratedInjector {
  void injectAumApp(AumApp p0);
}
