/*
 * Wraps the fragment's context in a Hilt component context and injects the fragment's dependencies
 * once it is attached. Either onAttach overload calls initializeContext and then injectOnce.
 * injectOnce takes the component from a lazily created FragmentComponentManager, casts it to
 * FragmentInjector and injects the fragment as a BaseOtherGameFragment. getContext and
 * onGetLayoutInflater hand out the wrapped context, so lookups and inflated views see the
 * component. The Activity overload also refuses to reuse an existing wrapper for a different
 * activity.
 */
package de.dralelia.multiplication.table.ui.other_games.core;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.rewarded.FragmentInjector;
import app.ui.rewarded.RewardedAdFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class HiltOtherGameFragment extends RewardedAdFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Set from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
     * returning the wrapper even after super.getContext() has gone null.
     */
    private boolean contextChecked = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initializeContext() {
        // The wrapper is built only once, so a later attach keeps the first wrapper; the check in
        // onAttach(Activity) relies on this.
        if (componentContext == null) {

            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach this returns null. Once the wrapper exists and the fix is disabled, the
        // old wrapper is still returned after detach.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initializeContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater in a component-wrapping context lets inflated views reach the
        // fragment's component.
        LayoutInflater cloned = layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
        return cloned;
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking; the field is volatile, so other threads see only a fully built
        // manager.
        if (componentManager == null) {
            synchronized(componentLock){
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

    protected void injectOnce() {
        // Both onAttach overloads call this method, and the flag keeps it to one injection per
        // instance.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((BaseOtherGameFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        ContextWrapper wrapper = componentContext;
        // checkState throws with this message when a wrapper already exists for a different
        // activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectOnce();
    }
}
