/*
 * Gets the Context from an ApplicationModule and passes it through ProvisionChecks.requireProvided
 * before casting.
 */
package app.provider;

import android.content.Context;

import app.inject.InstanceFactory;
import app.inject.ProvisionChecks;

public abstract class ContextAccess implements InstanceFactory {

    public static Context getContext(ApplicationModule applicationModule) {
        return (Context) ProvisionChecks.requireProvided(applicationModule.provideContext());
    }
}
