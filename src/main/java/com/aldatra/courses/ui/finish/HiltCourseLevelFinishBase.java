/*
 * Connects a plain fragment to Hilt's fragment component and injects it as
 * CourseLevelFinishFragment. The onAttach overloads call initContext to wrap the host context once
 * and then injectIfNecessary to inject the fragment's fields a single time. componentManager
 * builds the FragmentComponentManager lazily under a lock, and generatedComponent, getContext, the
 * inflater and the ViewModel factory all go through it or through the wrapper.
 */
package com.aldatra.courses.ui.finish;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import host.BaseFragment;

import coursefinish.CourseLevelFinishComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class that provides the component context and injects {@link CourseLevelFinishFragment}.
 */
public abstract class HiltCourseLevelFinishBase extends BaseFragment implements GeneratedComponentManager {
  /**
   * Holds the component-aware wrapper. It stays null until onAttach or getContext first finds a
   * host context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * When true, getContext returns the stored wrapper even after super.getContext() has become
   * null.
   */
  private boolean isHiltContext = false;

  private final Object lock = new Object();

  /**
   * A private monitor used only while creating componentManager.
   */
  private boolean injected = false;

  HiltCourseLevelFinishBase(int contentLayoutId) {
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
    // Returns null with no host, unless the flag above is set, matching the plain fragment
    // behaviour.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Combines this fragment with the default factory from super, so Hilt can supply ViewModels
    // requested through it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Protected so a subclass can supply a different manager. componentManager calls it at most
    // once per instance.
    return new FragmentComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // The injected flag is set first, so both onAttach paths together inject only once.
      injected = true;
      ((CourseLevelFinishComponent) generatedComponent()).inject((CourseLevelFinishFragment) UnsafeCasts.unsafeCast(this));
    }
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Reading componentContext before initContext lets the check compare the wrapper's activity
    // from any earlier attach with the new one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
