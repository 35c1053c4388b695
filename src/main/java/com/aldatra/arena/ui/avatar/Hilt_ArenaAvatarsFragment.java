/*
 * Injects dependencies into an arena fragment. On attach it wraps the host context with this
 * fragment, then passes the concrete ArenaAvatarsFragment to the
 * ArenaAvatarsFragment_GeneratedInjector taken from a lazily built FragmentComponentManager.
 * getContext and the layout inflater hand out the wrapped context, and view model factories go
 * through DefaultViewModelFactories. The wrapper and the injected flag are set once per instance
 * and never cleared.
 */
package com.aldatra.arena.ui.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import arena.base.BaseArenaFragment;

import arenaavatars.ArenaAvatarsFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ArenaAvatarsFragment extends BaseArenaFragment implements GeneratedComponentManager {
  /**
   * Built once by getComponentManager; volatile so the unlocked first check there sees a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Set before the injector call, so repeated attach callbacks inject each instance at most once.
   */
  private boolean injected = false;

  @Nullable
  private ContextWrapper componentContext;

  private boolean fixGetContext = false;

  private final Object componentLock = new Object();

  Hilt_ArenaAvatarsFragment(int layoutId) {
    super(layoutId);
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fixGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Nullable
  @Override
  public Context getContext() {
    // Before attach, the host context is null and the flag is false, so this returns null. Once
    // the wrapper exists, a true flag keeps returning it after detach.
    if (super.getContext() == null && !fixGetContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  @NonNull
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @NonNull
  public final FragmentComponentManager getComponentManager() {
    // The second null check inside the lock stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @NonNull
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ArenaAvatarsFragment_GeneratedInjector) generatedComponent()).injectArenaAvatarsFragment((ArenaAvatarsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    // super runs first so super.getContext() yields the host context the wrapper is built from.
    // The wrapper's null check and the injected flag make a repeat call from the other overload
    // harmless.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @Deprecated
  @CallSuper
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrappedContext = componentContext;
    // A wrapper left from an earlier attach must lead back to the activity now attaching;
    // otherwise checkState fails, so a retained instance cannot move between hosts.
    Preconditions.checkState(wrappedContext  == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
