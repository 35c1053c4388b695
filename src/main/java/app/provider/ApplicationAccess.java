/*
 * Gets the Application from an ApplicationModule and passes it through
 * ProvisionChecks.requireProvided before casting.
 */
package app.provider;

import android.app.Application;

import app.inject.InstanceFactory;
import app.inject.ProvisionChecks;

public abstract class ApplicationAccess implements InstanceFactory {

    public static Application getApplication(ApplicationModule applicationModule) {
        return (Application) ProvisionChecks.requireProvided(applicationModule.provideApplication());
    }
}
