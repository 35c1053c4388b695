package de.dralelia.multiplication.table.base.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import ib.a_2;
import ib.g_2;

import app.util2.c_2;
import app.util2.e;

public abstract class Hilt_BaseActivity extends AppCompatActivity
    implements c_2 {

  /**
   * volatile so that a thread skipping the lock still sees a fully built manager.
   */
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  public final a_2 getComponentManager() {
    // Double-checked: the outer test avoids locking once the manager exists, and the inner test
    // stops two threads from each creating one.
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
  public final Object I() {
    return getComponentManager().I();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return hb.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  protected void inject() {
    // The flag keeps injection to once per activity.
    if (!injected) {
      injected = true;
      ((BaseActivityInjector) I()).inject(e.a(this));
    }
  }

  private boolean injected = false;

  Hilt_BaseActivity() {
    // ComponentActivity dispatches context-available listeners inside its onCreate, so injection
    // finishes before initViewModel runs.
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

  private g_2 viewModelComponent;

  private void initViewModel() {
    // Runs after super.onCreate, so injection has already happened.
    viewModelComponent = getComponentManager().b();
    if (viewModelComponent.b()) {
      viewModelComponent.c(getDefaultViewModelCreationExtras());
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

    // Stays null if onCreate never reached initViewModel.
    if (viewModelComponent != null) {
      viewModelComponent.a();
    }
  }
}
