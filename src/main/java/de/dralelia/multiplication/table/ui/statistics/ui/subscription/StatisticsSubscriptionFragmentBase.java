package de.dralelia.multiplication.table.ui.statistics.ui.subscription;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import subscriptioninjection.StatisticsSubscriptionFragmentGeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.ui2.BaseGameFragment;

public abstract class StatisticsSubscriptionFragmentBase extends BaseGameFragment implements GeneratedComponentManager<Object> {
  // Context returned by getContext(), created lazily from the fragment's own context.
  private ContextWrapper contextWrapper;

  // When set, getContext() no longer returns null just because the parent context is null.
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  StatisticsSubscriptionFragmentBase(int layoutId) {
    super(layoutId);
  }

  /**
   * Builds the wrapper and reads the flag together, once, from the same parent context.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no parent context, null is returned unless disableGetContextFix was set when the
    // wrapper was built.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it once under a lock.
   *
   * <p>{@link #generatedComponent()} returns the component that is used to perform injection on this.
   */
  public final FragmentComponentManager componentManager() {
    // The field is volatile, so the unlocked first check sees a fully built manager, and the lock
    // is only taken while none exists yet.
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
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is built before injection, so getContext() returns it during injection.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get the context from FragmentComponentManager.c instead of the inflater's own.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects the fragment through its generated component, only once.
  protected void inject() {
    // Both onAttach overloads call this, and the flag keeps injection to one run.
    if (!injected) {
      injected = true;
      ((StatisticsSubscriptionFragmentGeneratedInjector) generatedComponent()).injectStatisticsSubscriptionFragment((StatisticsSubscriptionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper, so a repeat attach is checked against the first wrapper.
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on the first attach, or when FragmentComponentManager.d of the existing wrapper is this same activity.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
