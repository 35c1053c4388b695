/*
 * Adds dependency injection to the base playing fragment, which extends the plain Fragment. When
 * the fragment attaches, initContext wraps the host context once and injectFragment passes the
 * concrete BasePlayingFragment to the component's injector a single time. getContext and
 * onGetLayoutInflater return wrappers bound to this fragment, and the ViewModel factory is wrapped
 * the same way. The component manager is created lazily under a lock and published through a
 * volatile field.
 */
package de.dralelia.multiplication.table.ui.gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import gameplay.BasePlayingFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_BasePlayingFragment extends Fragment implements GeneratedComponentManager {
  private ContextWrapper contextWrapper;

  /**
   * While false, getContext returns null whenever the fragment has no base context. While true, it
   * returns the stored wrapper instead.
   */
  private boolean baseContextReady = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_BasePlayingFragment() {
  }


  /**
   * Builds the wrapper only on the first call. Later attaches reuse it, and onAttach(Activity)
   * checks that the host activity is unchanged.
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
    // Double-checked locking: at most one manager is ever created, even if several threads ask at
    // once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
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
      // Flipping the flag first turns repeated attach callbacks into no-ops.
      injected = true;
      ((BasePlayingFragmentInjector) generatedComponent()).injectBasePlayingFragment(((BasePlayingFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    // initContext must run before injection so that the component is built with a host context
    // present.
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gives views inflated for this fragment a context that leads back to its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Throws if the fragment is attached to a different activity than the one its existing wrapper
    // came from. The first attach passes because the wrapper is still null.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectFragment();
  }
}
