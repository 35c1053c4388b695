/*
 * Static helper that stores the given HiltWorkerFactory in the TableApplication's
 * hiltWorkerFactory field, replacing any earlier value.
 */
package app.injection2;

import androidx.hilt.work.HiltWorkerFactory;

import de.dralelia.multiplication.table.TableApplication;

public abstract class WorkerFactoryInjector {
    public static void injectWorkerFactory(TableApplication tableApplication, HiltWorkerFactory hiltWorkerFactory) {
        tableApplication.hiltWorkerFactory = hiltWorkerFactory;
    }
}
