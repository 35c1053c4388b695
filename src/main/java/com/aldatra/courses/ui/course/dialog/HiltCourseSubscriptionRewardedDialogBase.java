/*
 * Connects a dialog fragment to Hilt's fragment component and injects it as
 * CourseSubscriptionAndRewardedDialog. Either onAttach overload builds the context wrapper once
 * through initContext and then calls injectIfNecessary, which gets the component from the lazily
 * built componentManager. After that, getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory return component-aware objects.
 */
package com.aldatra.courses.ui.course.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;

import coursedialog.CourseSubscriptionAndRewardedDialogComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base class that provides the component context and injects
 * {@link CourseSubscriptionAndRewardedDialog}.
 */
public abstract class HiltCourseSubscriptionRewardedDialogBase extends BaseDialogFragment implements
        GeneratedComponentManager {
  /**
   * Built once from the host context. Because initContext checks for null, a later attach keeps
   * the first wrapper.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Mirrors FragmentGetContextFix. When true, getContext skips its null guard and returns the
   * stored wrapper even without a host.
   */
  private boolean isHiltContext = false;

  private final Object lock = new Object();

  /**
   * Guards against a second injection when both onAttach overloads run for one attach.
   */
  private boolean injected = false;

  HiltCourseSubscriptionRewardedDialogBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      // The wrapper can only be built once super.getContext() is non-null, which is why
      // initContext runs after super.onAttach.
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
      // Only creation is locked. The volatile field makes the finished manager visible to threads
      // that read it without the lock.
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
      // Set first, so any later call returns without injecting, even if this one fails partway.
      injected = true;
      ((CourseSubscriptionAndRewardedDialogComponent) generatedComponent()).inject((CourseSubscriptionAndRewardedDialog) UnsafeCasts.unsafeCast(this));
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
    // The clone carries a wrapper around the inflater, so views inflated through it see the
    // component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A retained fragment moved to a new activity would keep a wrapper pointing at the old one.
    // This check throws IllegalStateException in that case.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
