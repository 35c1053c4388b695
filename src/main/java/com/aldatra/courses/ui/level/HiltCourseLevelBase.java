/*
 * Connects a plain fragment to Hilt's fragment component and injects it as CourseLevelFragment.
 * onAttach wraps the host context once via initContext and then calls injectIfNecessary, which
 * fetches the component from the lazily built componentManager and injects this instance once.
 * getContext, the cloned layout inflater and the default ViewModel factory each return the
 * component-aware version.
 */
package com.aldatra.courses.ui.level;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import host.BaseFragment;

import courselevel.CourseLevelComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class that provides the component context and injects {@link CourseLevelFragment}.
 */
public abstract class HiltCourseLevelBase extends BaseFragment implements GeneratedComponentManager {
  /**
   * Wrapper around the host context. It is created on first need and then kept for the life of the
   * instance.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * When FragmentGetContextFix reports true, getContext returns this wrapper even once the host
   * context is null.
   */
  private boolean isHiltContext = false;

  private final Object lock = new Object();

  /**
   * Stops repeat injection across the two onAttach overloads.
   */
  private boolean injected = false;

  /**
   * Package-private, so subclasses must live in this package, which the cast to
   * CourseLevelFragment relies on.
   */
  HiltCourseLevelBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without a host and with the flag false, returns null instead of a wrapper.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked under a private lock. The volatile field publishes the manager to readers
      // that skip the lock.
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater over a wrapper of its own context, so inflated views resolve the
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Marked before injecting, so every call after the first does nothing.
      injected = true;
      ((CourseLevelComponent) generatedComponent()).inject((CourseLevelFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException if the fragment is attached to an activity other than the one
    // its wrapper was built for.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
