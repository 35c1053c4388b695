/*
 * Value type pairing a user agent string with a list of used dates. create returns the
 * HeartBeatResultValue implementation.
 */
package app.heartbeat;

import java.util.List;

public abstract class HeartBeatResult {
    public static HeartBeatResult create(String userAgent, List usedDates) {
        return new HeartBeatResultValue(userAgent, usedDates);
    }

    public abstract List usedDates();

    public abstract String userAgent();
}
