/*
 * Injects the arena host activity once its context is available. The constructor passes the layout
 * id to BaseActivity and registers a listener that calls inject. inject then hands this instance
 * to the component's ArenaHostCallback.attach.
 */
package com.aldatra.arena;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import arena.ArenaHostCallback;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

public abstract class Hilt_ArenaHostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ArenaHostActivity(int layoutId) {
    super(layoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before attach runs, so any later inject call, including one from the
    // listener, does nothing.
    if (!injected) {
      injected = true;
      ((ArenaHostCallback) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).attach((ArenaHostActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
