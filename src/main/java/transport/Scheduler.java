/*
 * Declares scheduling of one event for a transport context, with the outcome reported to a
 * callback.
 */
package transport;

import transport.api.TransportContext;
import transport.api.TransportEvent;
import transport.callback.TransportCallback;

public interface Scheduler {
    void schedule(TransportContext context, TransportEvent event, TransportCallback cb);
}
