/*
 * An injection entry point: the implementing component is handed the fragment instance and
 * supplies its dependencies in one call.
 */
package subscriptioninjection;

import de.dralelia.multiplication.table.ui.statistics.ui.subscription.StatisticsSubscriptionFragment;

/** Implemented by the component that injects StatisticsSubscriptionFragment. */
public interface StatisticsSubscriptionFragmentGeneratedInjector {
    void injectStatisticsSubscriptionFragment(StatisticsSubscriptionFragment statisticsSubscriptionFragment);
}
