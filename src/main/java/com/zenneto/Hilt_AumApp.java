/*
 * Base application class that owns the application-wide dependency graph and injects the app into
 * it once at startup. componentManager holds a supplier that builds the singleton component with
 * an ApplicationContextModule wrapping this application, and generatedComponent() returns the
 * component the manager keeps. onCreate runs hiltInternalInject, which casts that component to
 * AumApp_GeneratedInjector and injects this instance as AumApp, before handing control to the
 * multidex parent.
 */
package com.zenneto;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AumApp extends MultiDexApplication implements GeneratedComponentManagerHolder {
    /**
     * Guard flag: once true, further hiltInternalInject calls do nothing, so members are injected
     * only once.
     */
    public boolean injected = false;

    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerAumApp_HiltComponents_SingletonC.builder()
                            .applicationContextModule(new ApplicationContextModule(Hilt_AumApp.this))
                            .build();
                }
            });

            public final ApplicationComponentManager componentManager() {
                return componentManager;
            }
            
            @Override
            public final Object generatedComponent() {
                return componentManager().generatedComponent();
            }
            
            @Override
            public void onCreate() {
                // Injecting first means injected fields are already set when super.onCreate runs.
                hiltInternalInject();
                super.onCreate();
            }

  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((AumApp_GeneratedInjector) generatedComponent()).injectAumApp(UnsafeCasts.<AumApp>unsafeCast(this));
    }
  }
}
