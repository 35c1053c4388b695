/*
 * Declares four analytics logging calls: three take an event name, a raw parameter map and a
 * forbiddenDriverTypes set, and one takes an AnalyticsEvent.
 */
package com.aldatra.analytics;

import java.util.Map;
import java.util.Set;

public interface AnalyticsTracker {
    void logEvent(String event, Map params, Set forbiddenDriverTypes);
    void logEventOnce(String event, Map params, Set forbiddenDriverTypes);
    void logAnalyticsEvent(AnalyticsEvent event);
    void logEventDelayed(String event, Map params, Set forbiddenDriverTypes);
}
