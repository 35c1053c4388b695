/*
 * Adds Hilt injection to the improve fragment. On attach it wraps the host context once, creates
 * the component manager lazily under a lock, and injects the concrete fragment through its
 * generated component only the first time. getContext returns that wrapper, and layout inflation
 * wraps the inflater the same way, so inflated views see the component's context.
 */
package com.aldatra.onboarding.ui.improve;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.content.ContextWrapper;

import improveinjector.MathOnboardingImproveFragmentComponent;

public abstract class HiltMathOnboardingImproveFragment extends app.onboarding2.BaseMathOnboardingFragment implements GeneratedComponentManager<Object>
{
    /** The ContextWrapper for this Fragment. */
    private ContextWrapper componentContext;

    /** The ComponentManager for this Fragment. */
    private volatile FragmentComponentManager cachedComponentManager;

    /** Whether getContext keeps returning the component context after the fragment is detached. */
    private boolean contextFixRequired = false;

    /** The lock for multi-threaded component generation. */
    private final Object componentLock = new Object();

    /** Whether the fragment has been injected. */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can subclass it; the layout id is forwarded
     * unchanged to the base fragment.
     */
    HiltMathOnboardingImproveFragment( int layoutId )
    {
        super( layoutId );
    }

    /** Sets up fields for generating the component. */
    private void setupComponentContext()
    {
        // Only the first call wraps the context and later calls keep the same wrapper, so this
        // must run after super.onAttach has set the base context.
        if( this.componentContext == null )
        {
            this.componentContext =
                FragmentComponentManager.createContextWrapper( super.getContext(), this );
            this.contextFixRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
        }
    }

    public final FragmentComponentManager componentManager()
    {
        // Double-checked locking: the volatile field lets later calls bypass the lock, and the
        // inner check stops two threads from each making a manager.
        if( this.cachedComponentManager == null )
        {
            synchronized( this.componentLock )
            {
                if( this.cachedComponentManager == null )
                {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    /** Creates a new component manager. */
    protected FragmentComponentManager createComponentManager()
    {
        // Protected so a subclass can supply another manager; componentManager calls it no more
        // than once.
        return new FragmentComponentManager( this );
    }

    /** Injects this fragment, once. */
    protected void injectFragment()
    {
        if( !injected )
        {
            // Set before the inject call, so another onAttach call does not inject again; if
            // inject throws, it is not retried.
            injected = true;
            ( ( MathOnboardingImproveFragmentComponent ) this.generatedComponent() )
                .inject( ( MathOnboardingImproveFragment) UnsafeCasts.unsafeCast( this ) );
        }
    }

    // Interface method.
    @Override
    public final Object generatedComponent()
    {
        return componentManager().generatedComponent();
    }

    // Override.
    @Override
    public android.content.Context getContext()
    {
        // Example: attached yields the wrapper; detached with the flag false yields null; detached
        // with the flag true yields the wrapper kept from the first attach.
        if( super.getContext() == null && !this.contextFixRequired )
        {
            return null;
        }
        setupComponentContext();
        return this.componentContext;
    }

    // Override.
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Passes the base default factory to Hilt as the delegate, so Hilt can supply view models
        // for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory() );
    }

    // Override (from Fragment).
    @Override
    public void onAttach( android.content.Context context )
    {
        super.onAttach( context );
        setupComponentContext();
        injectFragment();
    }

    /**
     * Each call makes a fresh wrapper around the inflater's context, so inflated views see the
     * component's context.
     */
    @Override
    public android.view.LayoutInflater onGetLayoutInflater( android.os.Bundle savedInstanceState )
    {
        // The Fragment's original LayoutInflater.
        android.view.LayoutInflater original = super.onGetLayoutInflater( savedInstanceState );
        // Clone the inflater with the context from the component manager.
        return original.cloneInContext(
            FragmentComponentManager.createContextWrapper( original, this ) );
    }

    @Override
    public void onAttach( android.app.Activity activity )
    {
        super.onAttach( activity );
        android.content.ContextWrapper wrapper = this.componentContext;
        // On a first attach the wrapper is null and the check passes. On a later attach the stored
        // wrapper must lead to the same activity instance, or an IllegalStateException with this
        // message is thrown.
        Preconditions.checkState( wrapper == null ||
                FragmentComponentManager.findActivity( wrapper ) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained." );
        setupComponentContext();
        injectFragment();
    }
}
