/*
 * Hilt base for the application class: it lazily builds the Dagger application component through
 * ApplicationComponentManager and injects the application into it once, at the start of onCreate.
 * The component is created with an ApplicationContextModule bound to this application. It is then
 * cast to AppInjector to perform the injection.
 */
package de.dralelia.multiplication.table;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.UnsafeCasts;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.injection2.AppInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_TableApplication extends MultiDexApplication implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerApplicationComponent.builder()
                  .applicationModule(new ApplicationContextModule(Hilt_TableApplication.this))
                  .build();
            }
          });

    @Override
    public final Object generatedComponent() {
      return componentManager().generatedComponent();
    }

    public final ApplicationComponentManager componentManager() {
      return componentManager;
    }

    protected void inject() {
      // The flag makes later calls do nothing, so members are injected only once.
      if (!injected) {
        injected = true;
        ((AppInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
      }
    }

    private boolean injected = false;

    @Override
    public void onCreate() {
      // Injects before super.onCreate so fields are already set for any onCreate code that runs
      // after this call.
      inject();
      super.onCreate();
    }
}
