/*
 * Overrides inject so that, when the constructor's context-available listener fires, the activity
 * casts itself to a component holder, takes its generated component and injects itself as a
 * CoreActivity.
 */
package com.zenneto.ui.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CoreActivity extends TalravanActivity {
  public boolean injected = false;

  public Hilt_CoreActivity() {
    super();
    _initHiltInternal();
  }

  public final void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // Any listener a superclass registers that calls inject also reaches this override through
    // virtual dispatch, so this flag limits injection to the first call.
    if (!injected) {
      injected = true;
      ((CoreActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
      .injectCoreActivity(
            (CoreActivity) UnsafeCasts.<CoreActivity>unsafeCast(this));
    }
  }
}
