/*
 * Dependency-injection factory that assembles a DefaultScheduler from five providers: executor,
 * backend registry, work scheduler, event store and synchronizer. get resolves each provider,
 * casts the result to its expected type and passes the values positionally to the DefaultScheduler
 * constructor. The provider order in create must therefore match the constructor order.
 */
package transport;

import transport.backend.BackendRegistry;
import transport.dagger.Factory;
import transport.inject.Provider;
import transport.scheduling.WorkScheduler;
import transport.storage.EventStore;
import transport.synchronization.Synchronizer;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory {
  private final Provider executor;

  private final Provider backends;

  private final Provider store;
  private final Provider eventStore;

  private final Provider synchronizer;

  public SchedulerFactory(
      Provider executor,
      Provider backends,
      Provider store,
      Provider eventStore,
      Provider synchronizer) {
    this.executor = executor;
    this.backends = backends;
    this.store = store;
    this.eventStore = eventStore;
    this.synchronizer = synchronizer;
  }

  public static SchedulerFactory create(Provider executor, Provider backends, Provider store, Provider eventStore, Provider synchronizer) {
    return new SchedulerFactory(executor, backends, store, eventStore, synchronizer);
  }

  public static DefaultScheduler createScheduler(
      Executor executor,
      BackendRegistry backends,
      WorkScheduler store,
      EventStore eventStore,
      Synchronizer synchronizer) {
    return new DefaultScheduler(executor, backends, store, eventStore, synchronizer);
  }

  @Override
  public DefaultScheduler get() {
    // Each call resolves all five providers again and builds a new DefaultScheduler; a provider
    // that returns the wrong type fails here with a ClassCastException.
    return createScheduler((Executor) executor.get(), (BackendRegistry) backends.get(), (WorkScheduler) store.get(), (EventStore) eventStore.get(), (Synchronizer) synchronizer.get());
  }
}
