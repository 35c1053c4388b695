/*
 * Injects dependencies into the courses activity once its context becomes available. The
 * constructor registers a listener whose callback runs inject(). inject() gets the activity's
 * generated component, casts it to the courses injector and passes it the concrete
 * CoursesActivity.
 */
package de.dralelia.multiplication.table.ui.courses;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.LayoutRes;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

import courses3.CoursesActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CoursesActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_CoursesActivity(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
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

  @Override
  protected void inject() {
    // The flag makes a repeated callback or direct call a no-op, so fields are injected once per
    // activity instance.
    if (!injected) {
      injected = true;
      ((CoursesActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((CoursesActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
