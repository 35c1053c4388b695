/*
 * Maps an elapsed time in milliseconds to an analytics bucket. getInterval finds the first of
 * thirteen minute limits (1 to 100) that the time is strictly below. It returns the milliseconds
 * left until that limit and a label made of "_" and the limit in minutes. Times of 100 minutes or
 * more fall through to fixed 100-minute steps.
 */
package app.interval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics2.AnalyticsInterval;

public final class IntervalProvider {

    public static final IntervalProvider INSTANCE = new IntervalProvider();

    private IntervalProvider() {
    }

    private final AnalyticsInterval createInterval(long from, long to) {
        return new AnalyticsInterval(from, "_" + to);
    }

    private final AnalyticsInterval intervalFromStart(long started) {
        // 100 minutes is 6,000,000 ms; 250 minutes (15,000,000 ms) gives next = 3, so 3,000,000 ms
        // remain and the label is "_300".
        long step = ((long) 100) * 60000;
        long next = (started / step) + 1;
        return createInterval((next * step) - started, next * 100);
    }

    public final AnalyticsInterval getInterval(long startedTime) {
        Integer[] minutes = {1, 3, 5, 10, 15, 20, 25, 30, 40, 50, 60, 90, 100};
        List<Long> intervals = new ArrayList<>(13);
        for (int i = 0; i < 13; i++) {
            intervals.add(minutes[i].intValue() * 60000L);
        }
        Iterator<Long> it = intervals.iterator();
        Long next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            // The comparison is strict, so exactly 5 minutes falls into the 10-minute bucket; 4
            // minutes (240000 ms) gives 60000 ms left and "_5".
            if (startedTime < next.longValue()) {
                break;
            }
        }
        Number number = next;
        AnalyticsInterval analyticsInterval = null;
        if (number != null) {
            long limit = number.longValue();
            analyticsInterval = INSTANCE.createInterval(limit - startedTime, limit / 60000);
        }
        // A null result means no listed limit was above the time, so the step-based bucket is
        // used.
        return analyticsInterval == null ? intervalFromStart(startedTime) : analyticsInterval;
    }
}
