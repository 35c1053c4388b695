package statisticsinjection;

import dg.StatisticsActivity;

/** Implemented by the component that injects StatisticsActivity. */
public interface StatisticsActivityGeneratedInjector {
    void injectStatisticsActivity(StatisticsActivity statisticsActivity);
}
