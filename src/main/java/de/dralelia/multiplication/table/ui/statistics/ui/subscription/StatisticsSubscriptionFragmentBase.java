package de.dralelia.multiplication.table.ui.statistics.ui.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import subscriptioninjection.StatisticsSubscriptionFragmentGeneratedInjector;

import ib.f_2;

import app.util2.c_2;
import app.util2.e;

import app.ui2.BaseGameFragment;

public abstract class StatisticsSubscriptionFragmentBase extends BaseGameFragment implements c_2 {
  // Context returned by getContext(), created lazily from the fragment's own context.
  private ContextWrapper contextWrapper;

  // When set, getContext() no longer returns null just because the parent context is null.
  private boolean disableGetContextFix;

  private volatile f_2 componentManager;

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
      contextWrapper = f_2.b(super.getContext(), this);
      disableGetContextFix = eb.a_2.a(super.getContext());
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
    return hb.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it once under a lock.
   *
   * <p>{@link #I()} returns the component that is used to perform injection on this.
   */
  public final f_2 componentManager() {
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
  public final Object I() {
    return componentManager().I();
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
    // Views inflated by this fragment get the context from f_2.c instead of the inflater's own.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Injects the fragment through its generated component, only once.
  protected void inject() {
    // Both onAttach overloads call this, and the flag keeps injection to one run.
    if (!injected) {
      injected = true;
      ((StatisticsSubscriptionFragmentGeneratedInjector) I()).injectStatisticsSubscriptionFragment((StatisticsSubscriptionFragment) e.a(this));
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper, so a repeat attach is checked against the first wrapper.
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on the first attach, or when f_2.d of the existing wrapper is this same activity.
    kb.d.c(
        contextWrapper == null
            || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
