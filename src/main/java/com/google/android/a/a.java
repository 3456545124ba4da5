/*
 * Base for a Binder client proxy. a() starts a request parcel stamped with the stored interface
 * token. b() sends that parcel as transaction code 1 and returns the reply for the caller to read
 * and recycle.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class a implements IInterface {
  public final IBinder a;
  
  public final String b;
  
  public a(IBinder binder) {
    this.a = binder;
    this.b = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
  }
  
  @Override
  public final IBinder asBinder() {
    return this.a;
  }
  
  public final Parcel a() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(this.b);
    return parcel;
  }
  
  public final Parcel b(Parcel data) {
    Parcel parcel = Parcel.obtain();
    try {
      // Flag 0 makes the call synchronous, so the reply is filled before transact returns.
      this.a.transact(1, data, parcel, 0);
      parcel.readException();
      return parcel;
    } catch (RuntimeException runtimeException) {
      // The reply is freed on failure because the caller never receives it.
      parcel.recycle();
      throw runtimeException;
    } catch (RemoteException remoteException) {
      // Passed on unchanged without being declared
      throw sneakyThrow(remoteException);
    } finally {
      // Runs on every path, so callers must not touch the request parcel after b().
      data.recycle();
    } 
  }
  
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
