package de.dralelia.multiplication.table;

import androidx.multidex.MultiDexApplication;

import ib.d;
import ib.e;

import app.injection2.AppInjector;
import app.util2.c_2;

public abstract class Hilt_TableApplication extends MultiDexApplication implements c_2 {
    private final d componentManager =
      new d(
          new e() {
            @Override
            public Object get() {
              // The component is built with this application as its context module.
              return DaggerApplicationComponent.builder()
                  .applicationContextModule(new jb.a_2(Hilt_TableApplication.this))
                  .build();
            }
          });

    @Override
    public final Object I() {
      return componentManager().I();
    }

    public final d componentManager() {
      return componentManager;
    }

    protected void inject() {
      // The flag makes injection happen once, however often inject is called.
      if (!injected) {
        injected = true;
        ((AppInjector) I()).injectTableApplication(kb.e.a(this));
      }
    }

    private boolean injected = false;

    @Override
    public void onCreate() {
      // Injection runs before super.onCreate, so injected fields are set before base startup code
      // runs.
      inject();
      super.onCreate();
    }
}
