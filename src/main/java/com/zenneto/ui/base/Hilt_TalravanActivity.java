/*
 * Overrides inject so that, when the constructor's context-available listener fires, the activity
 * casts itself to a component holder, takes its generated component and injects itself as a
 * TalravanActivity.
 */
package com.zenneto.ui.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TalravanActivity extends BaseActivity {
  public boolean injected = false;

  public Hilt_TalravanActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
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
      ((TalravanActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
      .injectTalravanActivity(
            (TalravanActivity) UnsafeCasts.<TalravanActivity>unsafeCast(this));
    }
  }
}
