/*
 * Abstract fragment base that gives PowerMemoGameFragment its dependency component.
 * FragmentComponentState holds the component, wraps the context and layout inflater, and decides
 * in attach whether injection is due. Both onAttach overloads call inject, which casts the
 * component to PowerMemoGameFragmentInjector and injects this fragment only when attach returns
 * true. The default view model factory is wrapped so the component's view model factories are
 * used.
 */
package de.dralelia.multiplication.table.ui.other_games.memo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.injection2.FragmentComponentState;

import memogame.PowerMemoGameFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Fragment base that builds its component context and injects PowerMemoGameFragment on the first attach.
 */
public abstract class HiltPowerMemoGameFragment extends BaseMemoPlayingFragment implements GeneratedComponentManager<Object> {
   private final FragmentComponentState hilt = new FragmentComponentState(this);

   /**
    * Package-private, so only classes in this package can extend it.
    */
   HiltPowerMemoGameFragment() {
      super();
   }

   @Override
   public final Object generatedComponent() {
      return hilt.generatedComponent();
   }

   @Override
   public Context getContext() {
      // Returns the context wrapped by the component state, so code asking this fragment for a
      // context gets the component-aware one.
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
      // The Activity overload also checks, through the component state, that the activity matches
      // the one seen before.
      hilt.checkSameActivity(activity);
      inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      return hilt.cloneInflater(super.onGetLayoutInflater(savedInstanceState));
   }

   private void inject() {
      // attach receives super.getContext(), the unwrapped context, rather than the wrapped one
      // this class returns.
      if (hilt.attach(super.getContext())) {
         ((PowerMemoGameFragmentInjector) generatedComponent()).inject(UnsafeCasts.<PowerMemoGameFragment>unsafeCast(this));
      }
   }
}
