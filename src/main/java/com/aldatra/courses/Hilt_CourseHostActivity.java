/*
 * Injects CourseHostActivity's dependencies once, through the CourseHostActivityInjector view of
 * its Hilt component. A context-available listener registered at construction triggers the
 * injection.
 */
package com.aldatra.courses;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

import hostinjection.CourseHostActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CourseHostActivity extends BaseActivity {
   private boolean injected3 = false;

   Hilt_CourseHostActivity(int emptyLayoutId) {
      super(emptyLayoutId);
      // Registered in the constructor so the listener is in place before the activity's context
      // becomes available.
      _addContextlistener();
   }

   // Injects once a context becomes available
   private void _addContextlistener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
                                          @Override
                                          public void onContextAvailable(Context context) {
                                             inject();
                                          }
                                       }
      );
   }

   @Override
   protected void inject() {
      if (!injected3) {
         // The flag is set first, so any later call through this override does nothing. The cast
         // assumes this object implements GeneratedComponentManager.
         injected3 = true;
         ((CourseHostActivityInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCourseHostActivity(UnsafeCasts.<CourseHostActivity>unsafeCast(this));
      }
   }
}
