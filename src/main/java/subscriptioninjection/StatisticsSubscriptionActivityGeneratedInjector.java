/*
 * An injection entry point: the implementing component is handed the activity instance and
 * supplies its dependencies in one call.
 */
package subscriptioninjection;

import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionActivity;

/** Implemented by the component that injects StatisticsSubscriptionActivity. */
public interface StatisticsSubscriptionActivityGeneratedInjector {
    void injectStatisticsSubscriptionActivity(StatisticsSubscriptionActivity statisticsSubscriptionActivity);
}
