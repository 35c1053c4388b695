/*
 * Base class for the learn activity that performs dependency injection through the generated
 * component once the activity's context becomes available. The constructor registers a context
 * listener, and that listener calls inject(). The injected flag turns any later call into a no-op.
 */
package de.dralelia.multiplication.table.ui.learn;

import dagger.hilt.internal.GeneratedComponentManager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

import injection.MultiplicationTableLearnActivityInjector;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MultiplicationTableLearnActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MultiplicationTableLearnActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registering in the constructor puts the listener in place before the activity is created, so
    // the context-available callback that triggers injection is not missed.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Injects dependencies only once, when the context first becomes available.
  @Override
  protected void inject() {
    if (!injected) {
      // The cast chain requires this object to also be a MultiplicationTableLearnActivity and its
      // generated component to implement MultiplicationTableLearnActivityInjector; otherwise the
      // call throws ClassCastException.
      injected = true;
      ((MultiplicationTableLearnActivityInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMultiplicationTableLearnActivity((MultiplicationTableLearnActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
