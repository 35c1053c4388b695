/*
 * Connects a countdown fragment to Hilt's fragment component and injects it as
 * IxveLixTrueFalseFragment. Attaching wraps the host context once in initContext and then runs
 * injectIfNecessary, which obtains the component through the double-checked componentManager.
 * Afterwards, context lookups, layout inflation and ViewModel creation use the component-aware
 * wrapper or factory.
 */
package com.aldatra.courses.ui.game.true_false;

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

import truefalse.CourseGameTrueFalseComponent;

/**
 * Base class that provides the component context and injects {@link IxveLixTrueFalseFragment}.
 */
public abstract class HiltCourseTrueFalseBase extends BaseCountdownFragment implements
        GeneratedComponentManager {
  /**
   * The wrapper returned by getContext. It is created on first use and never replaced while the
   * instance lives.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Copied from FragmentGetContextFix. When true, the null guard in getContext is skipped and the
   * old wrapper survives detach.
   */
  private boolean isHiltContext = false;

  private final Object lock = new Object();

  /**
   * Ensures inject is called no more than once per instance.
   */
  private boolean injected = false;

  /**
   * Package-private, which keeps subclasses in this package and fits the cast to
   * IxveLixTrueFalseFragment below.
   */
  HiltCourseTrueFalseBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // If two threads both see null, only the first inside the lock creates the manager, and the
      // second finds it set.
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
    // The component is cast to CourseGameTrueFalseComponent and this instance to
    // IxveLixTrueFalseFragment without checks.
    if (!injected) {
      injected = true;
      ((CourseGameTrueFalseComponent) generatedComponent()).inject((IxveLixTrueFalseFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A false flag and a missing host give null here, rather than building a wrapper over a null
    // context.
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Throws IllegalStateException if an earlier attach wrapped a different activity. A first
    // attach, with the wrapper still null, always passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNecessary();
  }
}
