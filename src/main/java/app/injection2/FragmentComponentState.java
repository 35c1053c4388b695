package app.injection2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * The component context, component manager and injected flag of one Hilt fragment, for the
 * fragment bases that keep them here instead of in their own fields.
 */
public final class FragmentComponentState {
    private final Fragment fragment;
    private ContextWrapper componentContext;
    private boolean disableGetContextFix = false;
    private boolean injected = false;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    public FragmentComponentState(Fragment fragment) {
        this.fragment = fragment;
    }

    private void initContext(Context baseContext) {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(baseContext, fragment);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext);
        }
    }

    /** What the fragment's getContext() returns, given the context of its superclass. */
    public Context getContext(Context baseContext) {
        if (baseContext == null && !disableGetContextFix) {
            return null;
        }
        initContext(baseContext);
        return componentContext;
    }

    public Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(fragment);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Builds the component context on attach; true only the first time, when the fragment is to be injected. */
    public boolean attach(Context baseContext) {
        initContext(baseContext);
        if (injected) {
            return false;
        }
        injected = true;
        return true;
    }

    public void checkSameActivity(Activity activity) {
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    }

    public LayoutInflater cloneInflater(LayoutInflater inflater) {
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
