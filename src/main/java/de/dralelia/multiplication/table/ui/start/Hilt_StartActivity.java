package de.dralelia.multiplication.table.ui.start;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import ib.a_2;
import ib.g_2;

import app.util2.c_2;

public abstract class Hilt_StartActivity extends AppCompatActivity implements c_2 {
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private g_2 viewModelLifecycle;

    /**
     * Both constructors register the listener, so injection happens whichever one a subclass
     * calls.
     */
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

    /**
     * Runs after super.onCreate, so the default creation extras are available when passed on.
     */
    private void initLifecycle() {
        this.viewModelLifecycle = this.getComponentManager().b();
        
        if (this.viewModelLifecycle.b()) {
            this.viewModelLifecycle.c(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object I() {
        return this.getComponentManager().I();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    /**
     * The flag is set before injecting, so repeated context callbacks inject only once.
     */
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((StartActivityInjector) this.I()).injectStart((StartActivity) kb.e.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initLifecycle();
    }

    /**
     * viewModelLifecycle is only set in onCreate, so it can still be null if the activity is
     * destroyed before that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        g_2 lifecycle = this.viewModelLifecycle;
        if (lifecycle != null) {
            lifecycle.a();
        }
    }

    Hilt_StartActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.setupContextListener();
    }
}
