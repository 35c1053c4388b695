/*
 * Dependency-injection factory for SchedulerConfig: get resolves a Clock from its provider and
 * passes it to SchedulingConfigModule.config, whose result is null-checked.
 */
package transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import transport.dagger.Factory;
import transport.dagger.Preconditions;
import transport.inject.Provider;
import transport.util.Clock;

public final class SchedulerConfigFactory implements Factory {
  private final Provider clock;

  public SchedulerConfigFactory(Provider clock) {
    this.clock = clock;
  }

  public static SchedulerConfig createConfig(Clock clock) {
    // A null config from the module fails here through checkNotNull instead of reaching callers.
    return (SchedulerConfig) Preconditions.checkNotNull(SchedulingConfigModule.config(clock));
  }

  public static SchedulerConfigFactory create(Provider clock) {
    return new SchedulerConfigFactory(clock);
  }

  @Override
  public SchedulerConfig get() {
    return createConfig((Clock) clock.get());
  }
}
