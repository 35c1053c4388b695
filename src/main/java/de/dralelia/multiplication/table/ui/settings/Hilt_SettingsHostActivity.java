/*
 * Injects SettingsHostActivity's dependencies as soon as the activity has a context. The
 * constructor registers a context-available listener that calls inject. inject casts this to
 * GeneratedComponentManager, treats its component as a SettingsHostInjector and runs at most once
 * because of the injected flag.
 */
package de.dralelia.multiplication.table.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.dralelia.multiplication.table.base.activities.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import di.SettingsHostInjector;

public abstract class Hilt_SettingsHostActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SettingsHostActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registering in the constructor puts the listener in place before ComponentActivity
    // dispatches context availability during onCreate.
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
    if (!injected) {
      injected = true;
      ((SettingsHostInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SettingsHostActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
