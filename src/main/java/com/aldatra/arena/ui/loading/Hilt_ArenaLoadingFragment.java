package com.aldatra.arena.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import arena.base.BaseArenaFragment;

import ib.f_2;

import app.util2.c_2;
import app.util2.d;
import app.util2.e;

import loadinginjection.ArenaLoadingFragmentInjector;

/**
 * Fragment base that builds its component context and injects ArenaLoadingFragment itself on the
 * first attach.
 */
public abstract class Hilt_ArenaLoadingFragment extends BaseArenaFragment implements c_2 {
   private ContextWrapper componentContext;
   private boolean hasParentContext = false;
   private boolean injected = false;
   private volatile f_2 componentManager;
   private final Object componentLock = new Object();

   Hilt_ArenaLoadingFragment(int layoutId) {
      super(layoutId);
   }

   /**
    * Only the first call that finds componentContext null sets both fields, so later calls keep
    * the first wrapper and flag.
    */
   private void initContext() {
      if (componentContext == null) {
         componentContext = f_2.b(super.getContext(), this);
         hasParentContext = eb.a_2.a(super.getContext());
      }
   }

   @Override
   public final Object I() {
      return getComponentManager().I();
   }

   @Override
   public Context getContext() {
      // Not attached yet and no parent context to wrap
      if (super.getContext() == null && !hasParentContext) {
         return null;
      }
      initContext();
      // Once built, the cached wrapper is returned on every later call.
      return componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return hb.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   public final f_2 getComponentManager() {
      // Double-checked locking: the volatile field and componentLock make createComponentManager
      // run at most once across threads.
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = createComponentManager();
            }
         }
      }
      return componentManager;
   }

   protected f_2 createComponentManager() {
      return new f_2(this);
   }

   protected void injectIfNecessary() {
      if (!injected) {
         // Set before injecting, so a second onAttach overload or a re-entrant call skips the
         // injection.
         injected = true;
         ((ArenaLoadingFragmentInjector) I()).injectArenaLoadingFragment(e.<ArenaLoadingFragment>a(this));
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
      return inflater.cloneInContext(f_2.c(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      d.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // Both onAttach overloads can run; whichever comes second finds the context built and
      // injection done.
      initContext();
      injectIfNecessary();
   }
}
