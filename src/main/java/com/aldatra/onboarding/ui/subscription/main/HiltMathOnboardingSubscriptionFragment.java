/*
 * Connects MathOnboardingSubscriptionFragment to dependency injection beneath
 * BaseSubscriptionFragment. One component state object per fragment supplies the component, wraps
 * the host context and clones the layout inflater. Both attach callbacks end in inject, which
 * casts the component to the subscription component interface and injects the concrete fragment
 * when the state's attach check allows.
 */
package com.aldatra.onboarding.ui.subscription.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.injection2.FragmentComponentState;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Fragment base that builds its component context and injects MathOnboardingSubscriptionFragment on the first attach.
 */
public abstract class HiltMathOnboardingSubscriptionFragment extends BaseSubscriptionFragment implements GeneratedComponentManager<Object> {
   private final FragmentComponentState hilt = new FragmentComponentState(this);

   HiltMathOnboardingSubscriptionFragment(int layoutId) {
      super(layoutId);
   }

   @Override
   public final Object generatedComponent() {
      return hilt.generatedComponent();
   }

   @Override
   public Context getContext() {
      return hilt.getContext(super.getContext());
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      inject();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // Called between the superclass call and inject, so if it throws, this callback injects
      // nothing.
      hilt.checkSameActivity(activity);
      inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // The inflater from super passes through the component state; every view this fragment
      // inflates uses whatever inflater that returns.
      return hilt.cloneInflater(super.onGetLayoutInflater(savedInstanceState));
   }

   private void inject() {
      if (hilt.attach(super.getContext())) {
         ((MathOnboardingSubscriptionFragmentComponent) generatedComponent()).inject(UnsafeCasts.<MathOnboardingSubscriptionFragment>unsafeCast(this));
      }
   }
}
