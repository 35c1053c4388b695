package com.aldatra.onboarding.ui.preview.page;

import android.content.ContextWrapper;

import previewpageinjector.MathOnboardingPreviewPageFragmentComponent;

/**
 * Abstract base that holds this fragment's component manager and injects the concrete fragment
 * when it is attached.
 */
public abstract class HiltMathOnboardingPreviewPageFragment extends app.onboarding2.BaseMathOnboardingFragment implements kb.c_2 {

    /** The ContextWrapper for this Fragment. */
    private ContextWrapper componentContext;

    /** The ComponentManager for this Fragment. */
    private volatile ib.f_2 cachedComponentManager;

    /** Whether getContext keeps returning the component context after the fragment is detached. */
    private boolean contextFixRequired = false;

    /** The lock for multi-threaded component generation. */
    private final Object componentLock = new Object();

    /** Whether the fragment has been injected. */
    private boolean injected = false;

    HiltMathOnboardingPreviewPageFragment( int layoutId )
    {
        super(layoutId);
    }

    /** Sets up fields for generating the component. */
    private void setupComponentContext()
    {
        // Runs once: later calls keep the first wrapper and flag, even if the base context
        // changes.
        if(this.componentContext == null )
        {
            this.componentContext =
                ib.f_2.b( super.getContext(), this );
            this.contextFixRequired = eb.a_2.a( super.getContext() );
        }
    }

    public final ib.f_2 componentManager()
    {
        if( this.cachedComponentManager == null )
        {
            // Double-checked locking: the volatile field publishes a fully built manager, and the
            // lock limits createComponentManager to one call.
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
    protected ib.f_2 createComponentManager()
    {
        return new ib.f_2( this );
    }

    /** Injects this fragment, once. */
    protected void injectFragment()
    {
        if( !injected )
        {
            // Set before injecting, so a second onAttach overload, or a failed injection, never
            // injects again.
            injected = true;
            ( ( MathOnboardingPreviewPageFragmentComponent ) this.I())
               .inject( ( MathOnboardingPreviewPageFragment) kb.e.a( this));
        }
    }

    // Interface method.
    @Override
    public final Object I()
    {
        return componentManager().I();
    }

    // Override.
    @Override
    public android.content.Context getContext()
    {
        // Null before the first attach; after detach, the cached wrapper is returned only if the
        // flag was set.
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
        return hb.a_2.b(
            this, super.getDefaultViewModelProviderFactory());
    }

    // Override (from Fragment).
    @Override
    public void onAttach( android.content.Context context )
    {
        super.onAttach( context );
        setupComponentContext();
        injectFragment();
    }

    @Override
    public android.view.LayoutInflater onGetLayoutInflater( android.os.Bundle savedInstanceState )
    {
        // The Fragment's original LayoutInflater.
        android.view.LayoutInflater original = super.onGetLayoutInflater( savedInstanceState );
        // Clone the inflater with the context from the component manager.
        return original.cloneInContext(
            ib.f_2.c( original, this ) );
    }

    @Override
    public void onAttach( android.app.Activity activity )
    {
        super.onAttach( activity );
        android.content.ContextWrapper wrapper = this.componentContext;
        // Checked before setup, so it compares against an earlier attach's wrapper; a first
        // attach, with none yet, always passes.
        kb.d.c( wrapper == null
                || ib.f_2.d( wrapper ) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained." );
        setupComponentContext();
        injectFragment();
    }

}
