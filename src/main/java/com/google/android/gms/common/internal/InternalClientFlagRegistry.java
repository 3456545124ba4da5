/*
 * Holds one shared InternalClientFlags instance, obtained once from zzag.zza() at class load.
 */
package com.google.android.gms.common.internal;

public abstract class InternalClientFlagRegistry {
  public static final InternalClientFlags zza;
  
  public static InternalClientFlags getClientFlags() {
    return zza;
  }
  
  static {
    zza = zzag.zza();
  }
}
