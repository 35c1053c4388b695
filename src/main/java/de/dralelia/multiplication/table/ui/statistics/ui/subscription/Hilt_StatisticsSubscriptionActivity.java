/*
 * Base for StatisticsSubscriptionActivity that injects its dependencies through the generated
 * component once a context is available. The constructor adds the listener that triggers inject.
 * inject gets the component by treating this as a GeneratedComponentManager, then passes the
 * activity to injectStatisticsSubscriptionActivity.
 */
package de.dralelia.multiplication.table.ui.statistics.ui.subscription;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import subscriptioninjection.StatisticsSubscriptionActivityGeneratedInjector;

public abstract class Hilt_StatisticsSubscriptionActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_StatisticsSubscriptionActivity(int layoutId) {
    super(layoutId);
    addContextListener();
  }

  private void addContextListener() {
    // Register an OnContextAvailableListener to be run when the Activity's Context is available.
    addOnContextAvailableListener(new OnContextAvailableListener(){
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a nested or repeated call to inject is skipped.
      injected = true;
      ((StatisticsSubscriptionActivityGeneratedInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectStatisticsSubscriptionActivity((StatisticsSubscriptionActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
