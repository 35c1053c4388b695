/*
 * Schedules a transport event off the calling thread. On the executor, it looks up the backend
 * named by the context and lets that backend transform the event. It then persists the transformed
 * event and records its first attempt inside one synchronizer transaction. The callback receives
 * null on success, or an exception when the backend is unknown or any step throws.
 */
package transport;

import transport.api.TransportContext;
import transport.api.TransportEvent;
import transport.api.TransportRuntime;
import transport.backend.BackendRegistry;
import transport.backend.TransportBackend;
import transport.callback.TransportCallback;
import transport.scheduling.WorkScheduler;
import transport.storage.EventStore;
import transport.synchronization.Synchronizer;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements Scheduler {

    /**
     * The logger is keyed by the TransportRuntime class name, not by this class.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());


    private final BackendRegistry backends;
    private final WorkScheduler store;
    private final EventStore eventStore;
    private final Synchronizer synchronizer;

    private final Executor executor;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry backends,
            WorkScheduler store,
            EventStore eventStore,
            Synchronizer synchronizer) {
        this.executor = executor;
        this.backends = backends;
        this.store = store;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;

    }

    @Override
    public void schedule(final TransportContext context, final TransportEvent event, final TransportCallback callback) {
        executor.execute(() -> {
            try {
                TransportBackend backend = backends.get(context.getName());
                // A missing backend is reported to the callback as an IllegalArgumentException
                // instead of being thrown, so the executor task still ends normally.
                if (backend == null) {

                    String message = String.format("Transport backend '%s' is not registered", context.getName());
                    LOGGER.warning(message);
                    callback.onResult(new IllegalArgumentException(message));
                    return;
                }
                final TransportEvent event2 = backend.transform(event);

                // Persist the transformed event and schedule its first attempt in one transaction.
                synchronizer.runInTransaction(
                        () -> {
                            eventStore.persist(context, event2);
                            store.recordAttempt(context, 1);
                            return null;
                        });
                callback.onResult(null);
            } catch (Exception ex) {
                // Any exception from lookup, transformation or persistence ends up here and is
                // passed to the callback.
                LOGGER.warning("Error scheduling event " + ex.getMessage());
                callback.onResult(ex);
            }
        });
    }
}
