/*
 * Base fragment that gives the subscription fragment a component-aware context and injects it once
 * it is attached. Both onAttach overloads and getContext build componentContext, a wrapper around
 * the base context made through FragmentComponentManager, and onGetLayoutInflater wraps the
 * inflater the same way. The component manager is created lazily under a lock and hands out the
 * generated component. inject() casts that component to SubscriptionFragmentListener and passes
 * this fragment on, at most once per instance, guarded by the injected flag.
 */
package com.aldatra.courses.ui.subscription;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import host.BaseFragment;
import app.subscription.SubscriptionFragmentListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltCourseSubscriptionFragment extends BaseFragment implements GeneratedComponentManager {
  private boolean disableContextFix;

  /**
   * Package-private, so only classes in this package can subclass it; the layout resource goes
   * straight to BaseFragment.
   */
  HiltCourseSubscriptionFragment(int layoutResource) {
    super(layoutResource);
    disableContextFix = false;
  }

  private void setupComponentContext() {
    // The wrapper is built only on the first call, so later attaches keep the first wrapper; the
    // context-fix flag is read from that same base context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return (getComponentManager()).generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while there is no base context, unless FragmentGetContextFix marked the base context
    // valid, in which case the earlier wrapper is still returned.
    if (super.getContext() == null && !disableContextFix) {
      return null;
    }
    setupComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so ViewModels requested through this fragment go through the
    // Hilt fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Created lazily with double-checked locking.
  private volatile FragmentComponentManager componentManager;

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * getComponentManager calls this only while the field is still null and under the lock;
   * subclasses may override it to supply another manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setupComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the component wrapper, so views inflated by this fragment see
    // that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private ContextWrapper componentContext;

  @Override
  public void onAttach(android.app.Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Because componentContext is kept from the first attach, attaching again to a different
    // activity fails here instead of reusing a stale wrapper.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    setupComponentContext();
    inject();
  }

  protected void inject() {
    // Both onAttach overloads call inject, and this flag makes the listener call happen only once.
    if (!injected) {
      injected = true;
      ((SubscriptionFragmentListener) generatedComponent()).onSubscriptionFragmentReady((CourseSubscriptionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  private boolean injected = false;

  private final Object componentManagerLock = new Object();
}
