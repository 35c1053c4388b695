package de.dralelia.multiplication.table.ui.other_games.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.rewarded.FragmentInjector;
import app.ui.rewarded.RewardedAdFragment;

import ib.f_2;

abstract class HiltOtherGameFragment extends RewardedAdFragment implements kb.c_2 {
    private ContextWrapper componentContext;
    private volatile f_2 componentManager;
    private boolean contextChecked = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper only once; later calls keep the first wrapper even if the fragment is
     * attached again.
     */
    private void initializeContext() {
        if (componentContext == null) {

            componentContext = f_2.b(super.getContext(), this);

            contextChecked = eb.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object I() {
        return getComponentManager().I();
    }

    /**
     * While no wrapper exists and the superclass has no context, this returns null. Once the
     * wrapper exists, it is returned while attached, or while detached if the flag recorded at
     * wrapping time is set.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initializeContext();
            return componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hb.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones rather than changes the inflater from the superclass, so only this fragment's
        // views use the wrapped context.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        LayoutInflater cloned = layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
        return cloned;
    }

    /**
     * Double-checked locking creates the manager at most once. The volatile field lets other
     * threads see the finished instance without taking the lock.
     */
    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized(componentLock){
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

    /**
     * The flag is set before injecting, so a second onAttach, through either overload, or a
     * re-entrant call does not inject twice.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((FragmentInjector) I()).inject((BaseOtherGameFragment) kb.e.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Checked before initializeContext, because that method never replaces an existing
        // wrapper. A second attach to a different activity would otherwise keep the old one.
        ContextWrapper wrapper = componentContext;
        kb.d.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectOnce();
    }
}
