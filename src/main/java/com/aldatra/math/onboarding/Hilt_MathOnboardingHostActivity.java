/*
 * Base activity that injects MathOnboardingHostActivity's dependencies once a context is
 * available. The constructor registers a listener that calls inject(), which takes the component
 * from this activity and passes the activity to that component's inject method.
 */
package com.aldatra.math.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.onboarding.nav.OnboardingActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

/**
 * Activity base that injects MathOnboardingHostActivity once a context becomes available.
 */
public abstract class Hilt_MathOnboardingHostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MathOnboardingHostActivity(int contentLayoutId) {
    super(contentLayoutId);
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so any later call to inject() does nothing.
      injected = true;
      ((OnboardingActivityInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<MathOnboardingHostActivity>unsafeCast(this));
    }
  }
}
