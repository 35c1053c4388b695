/*
 * Sets up Hilt injection and SavedStateHandle support for StartActivity. Both constructors
 * register a context-available listener that calls injectOnce. injectOnce takes the component from
 * a lazily created ActivityComponentManager and injects through StartActivityInjector.injectStart.
 * onCreate fetches the manager's SavedStateHandleHolder and, if it is invalid, gives it the
 * default creation extras; onDestroy clears it. The view model factory is wrapped so that Hilt
 * view models can be created.
 */
package de.dralelia.multiplication.table.ui.start;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_StartActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Null until onCreate calls initLifecycle; the null check in onDestroy covers an activity
     * destroyed before that.
     */
    private SavedStateHandleHolder viewModelLifecycle;

    Hilt_StartActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    private void initLifecycle() {
        this.viewModelLifecycle = this.getComponentManager().getSavedStateHandleHolder();
        
        // Default creation extras are supplied only when the holder reports itself invalid.
        if (this.viewModelLifecycle.isInvalid()) {
            this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking; the field is volatile, so other threads see only a fully built
        // manager.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectOnce() {
        // The flag limits each instance to one injection, even if the listener fires more than
        // once.
        if (!this.injected) {
            this.injected = true;
            ((StartActivityInjector) this.generatedComponent()).injectStart((StartActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which dispatches context availability, so injection has
        // already happened by this point.
        this.initLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        SavedStateHandleHolder lifecycle = this.viewModelLifecycle;
        if (lifecycle != null) {
            lifecycle.clear();
        }
    }

    /**
     * Takes a layout resource id and registers the same injection listener as the no-argument
     * constructor.
     */
    Hilt_StartActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.setupContextListener();
    }
}
