/*
 * Gives a game fragment dependency injection through a lazily created fragment component. On
 * attach it wraps the host context, then injects the concrete GamePlayFragment once through the
 * component's injector. getContext, the layout inflater and the default ViewModel factory all hand
 * out objects tied to this fragment, so lookups made through them reach its component. The
 * component manager is built at most once under double-checked locking. The volatile field makes
 * the finished instance visible to other threads.
 */
package de.dralelia.multiplication.table.ui.galrono.gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseGameFragment;
import app.injection.FragmentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_GamePlayFragment extends BaseGameFragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * Taken from the library flag when the wrapper is first built. When true, getContext keeps
   * returning the wrapper even after the base context is gone.
   */
  private boolean baseContextReady = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_GamePlayFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }


  /**
   * The null check means the wrapper is built from the first attached context only; later attaches
   * reuse it, which the onAttach(Activity) check depends on.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      baseContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without an attached context, return null unless the context check allowed early access
    if (super.getContext() == null && !baseContextReady) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // The first unlocked read skips synchronisation once the manager exists. The second read,
    // inside the lock, stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // Runs after super.onAttach so that super.getContext() is already set when the wrapper is
    // built.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflating through a clone whose context is wrapped for this fragment lets inflated views
    // resolve dependencies from the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Create and return a new {@link FragmentComponentManager}.
   *
   * <p> Override this method to return a custom {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the Fragment the first time it is attached.
   */
  protected void injectFragment() {
    if (!injected) {
      // Set before the injector call so a second attach callback skips injection.
      injected = true;
      ((FragmentInjector) generatedComponent()).injectInto(((GamePlayFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A fragment attached again to a different activity fails here, because its wrapper and
    // injected objects still belong to the first one.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }
}
