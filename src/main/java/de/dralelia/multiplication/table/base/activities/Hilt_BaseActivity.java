/*
 * Hilt base for BaseActivity: it creates the activity component manager on first use and injects
 * the activity once its context becomes available. It also routes ViewModel creation through
 * Hilt's factories. onCreate attaches the saved-state holder used by Hilt's ViewModel support, and
 * onDestroy clears it.
 */
package de.dralelia.multiplication.table.base.activities;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels can receive Hilt-provided dependencies.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Protected so subclasses can supply another manager; getComponentManager calls it at most once
   * per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseActivityInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  Hilt_BaseActivity() {
    // Registered in each constructor so the listener is in place before the activity's context
    // becomes available, at which point it triggers inject.
    addContextListener();
  }

  Hilt_BaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  private SavedStateHandleHolder viewModelComponent;

  private void initViewModel() {
    viewModelComponent = getComponentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder reports itself invalid, so a holder that is already
    // valid keeps its extras.
    if (viewModelComponent.isInvalid()) {
      viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when onCreate never reached initViewModel, so the check skips clearing a holder that
    // was never fetched.
    if (viewModelComponent != null) {
      viewModelComponent.clear();
    }
  }
}
