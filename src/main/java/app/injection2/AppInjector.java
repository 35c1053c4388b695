/*
 * Entry point with a single method that injects dependencies into a TableApplication.
 */
package app.injection2;

import de.dralelia.multiplication.table.TableApplication;

public interface AppInjector {
    void inject(TableApplication tableApplication);
}
