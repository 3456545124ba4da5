/*
 * A single boolean query contract, with two prebuilt instances exposed as constants.
 */
package com.google.android.gms.common.internal;

public interface InternalClientFlags {
  public static final InternalClientFlags DEFAULT = new zzah();
  
  public static final InternalClientFlags zza = new zzai();
  
  boolean zza();
}
