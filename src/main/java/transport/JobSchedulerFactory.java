/*
 * Dependency-injection factory that builds a WorkScheduler. Its get method pulls the context,
 * event store, scheduler config and clock from their providers, casts each one, and hands them to
 * JobSchedulingModule.scheduler. The result is null-checked, so a null scheduler fails at
 * creation.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import transport.dagger.Factory;
import transport.dagger.Preconditions;
import transport.inject.Provider;
import transport.scheduling.WorkScheduler;
import transport.storage.EventStore;
import transport.util.Clock;

public final class JobSchedulerFactory implements Factory {
  private final Provider context;
  private final Provider eventStore;
  private final Provider config;

  private final Provider clock;

  public JobSchedulerFactory(Provider context, Provider eventStore, Provider config, Provider clock) {
    this.context = context;
    this.eventStore = eventStore;
    this.config = config;
    this.clock = clock;
  }

  public static JobSchedulerFactory create(Provider context, Provider eventStore, Provider config, Provider clock) {
    return new JobSchedulerFactory(context, eventStore, config, clock);
  }

  public static WorkScheduler createWorkScheduler(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
    // Preconditions.checkNotNull rejects a null module result, and the cast then narrows the
    // returned value to WorkScheduler.
    return (WorkScheduler) Preconditions.checkNotNull(JobSchedulingModule.scheduler(context, eventStore, config, clock));
  }

  @Override
  public WorkScheduler get() {
    // Each get call asks every provider again and calls the module again.
    return createWorkScheduler((Context) context.get(), (EventStore) eventStore.get(), (SchedulerConfig) config.get(), (Clock) clock.get());
  }
}
