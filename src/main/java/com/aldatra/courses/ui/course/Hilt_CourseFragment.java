/*
 * Provides Hilt dependency injection for CourseFragment. On attach it wraps the host context with
 * a component-aware ContextWrapper and injects the fragment once via the CourseFragmentInjector
 * view of the fragment component. The component manager is built lazily and shared across threads.
 * getContext(), the cloned layout inflater and the default ViewModel factory all resolve through
 * that one component.
 */
package com.aldatra.courses.ui.course;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import courseinjection.CourseFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import host.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CourseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
   /**
    * Made on the first initContext() and retained. onAttach(Activity) compares later attaches
    * against the activity it belongs to.
    */
   private ContextWrapper componentContext;
   /**
    * Recorded only on the first initContext(). When true, getContext() still returns the cached
    * wrapper after super.getContext() turns null.
    */
   private boolean hasParentContext = false;
   private boolean injected = false;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock = new Object();

   Hilt_CourseFragment(int emptyLayoutId) {
      super(emptyLayoutId);
   }

   private void initContext() {
      if (componentContext == null) {
         componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Not attached yet and no parent context to wrap
      if (super.getContext() == null && !hasParentContext) {
         return null;
      }
      initContext();
      return componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final FragmentComponentManager getComponentManager() {
      // First check without the lock, relying on volatile for visibility. The locked recheck
      // ensures only one manager is ever stored.
      if (componentManager == null) {
         synchronized (componentLock) {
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
      // initContext() runs before injection, so the wrapper exists when the injected fragment uses
      // getContext().
      injectIfNecessary();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater onto a wrapper tied to this fragment's component, so inflated views
      // can reach it.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   protected void injectIfNecessary() {
      if (!injected) {
         // Set before calling the injector, so repeated attaches through either onAttach overload
         // inject only once.
         injected = true;
         ((CourseFragmentInjector) generatedComponent()).injectCourseFragment(UnsafeCasts.<CourseFragment>unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Throws if the fragment is attached again to a different activity than the one its cached
      // wrapper was built from.
      Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initContext();
      injectIfNecessary();
   }
}
