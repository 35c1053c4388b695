/*
 * Connects a dialog fragment to Hilt's fragment component and injects it as CourseRewardedDialog.
 * On attach, initContext wraps the host context once, and injectIfNecessary then gets the
 * component through componentManager and injects this instance a single time. getContext, the
 * layout inflater and the default ViewModel factory all hand out component-aware versions instead
 * of the plain ones.
 */
package com.aldatra.courses.ui.course.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;

import coursedialog.CourseRewardedDialogComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class that provides the component context and injects {@link CourseRewardedDialog}.
 */
public abstract class HiltCourseRewardedDialogBase extends BaseDialogFragment implements
        GeneratedComponentManager {
  /**
   * Null until initContext first runs. It is then reused by getContext and checked in
   * onAttach(Activity) against the newly attached activity.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Copied from the FragmentGetContextFix flag. When true, getContext keeps returning the stored
   * wrapper after the host context is gone.
   */
  private boolean isHiltContext = false;

  private final Object lock = new Object();

  /**
   * Flipped before injecting, so every later onAttach call skips injection.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it, which the unchecked cast in
   * injectIfNecessary depends on.
   */
  HiltCourseRewardedDialogBase(int contentLayoutId) {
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
    // With no host context and the flag false, this returns null as a detached fragment does,
    // instead of a stale wrapper.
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
      // Double-checked locking: the volatile read lets callers skip the lock once the manager
      // exists, and the lock stops two threads from each creating one.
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
    if (!injected) {
      injected = true;
      ((CourseRewardedDialogComponent) generatedComponent()).inject((CourseRewardedDialog) UnsafeCasts.unsafeCast(this));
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
    // Passes on the first attach, when the wrapper is still null, or on a re-attach to the same
    // activity. Attaching to a different activity throws IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
