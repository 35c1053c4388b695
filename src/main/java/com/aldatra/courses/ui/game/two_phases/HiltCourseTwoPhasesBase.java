/*
 * Connects a countdown fragment to Hilt's fragment component and injects it as
 * IxveLixTwoPhasesFragment. Each onAttach overload calls initContext and then injectIfNecessary.
 * The first builds the context wrapper once, and the second injects the fields once through the
 * lazily created componentManager. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then expose the component-aware versions.
 */
package com.aldatra.courses.ui.game.two_phases;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.aldatra.courses.ui.game.base.BaseCountdownFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import twophases.IxveLixTwoPhasesComponent;

/**
 * Base class that provides the component context and injects {@link IxveLixTwoPhasesFragment}.
 */
public abstract class HiltCourseTwoPhasesBase extends BaseCountdownFragment implements
        GeneratedComponentManager {
  /**
   * Null before the first attach. Set once, and compared in onAttach(Activity) to catch a move to
   * another activity.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Taken from FragmentGetContextFix. When true, getContext keeps handing back this wrapper after
   * detach.
   */
  private boolean isHiltContext = false;

  private final Object lock = new Object();

  /**
   * Keeps the fields from being injected twice.
   */
  private boolean injected = false;

  HiltCourseTwoPhasesBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Both calls read the host context, so initContext must run after super.onAttach has set it.
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The volatile field plus this lock give one manager per instance, even if several threads
      // ask at once.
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

  protected void injectIfNecessary() {
    // Set before injecting, so a second onAttach call returns immediately.
    if (!injected) {
      injected = true;
      ((IxveLixTwoPhasesComponent) generatedComponent()).inject((IxveLixTwoPhasesFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // No host and a false flag mean null, which keeps the standard detached-fragment result.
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper over the inflater's own context, so they can reach the
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A first attach passes because the wrapper is null. A later attach passes only for the same
    // activity, and otherwise throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
