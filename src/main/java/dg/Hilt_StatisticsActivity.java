/*
 * Base for StatisticsActivity that runs its generated injector as soon as the activity's context
 * is available. The constructor registers that listener. inject casts this to a component manager
 * to fetch the component, then calls injectStatisticsActivity on it.
 */
package dg;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import statisticsinjection.StatisticsActivityGeneratedInjector;

public abstract class Hilt_StatisticsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_StatisticsActivity(int layoutId) {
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
    // After the first call the flag makes every later call to inject a no-op, so injection happens
    // once.
    if (!injected) {
      injected = true;
      ((StatisticsActivityGeneratedInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectStatisticsActivity((StatisticsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
