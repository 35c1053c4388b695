/*
 * Static helper that assigns a given factory to the activity's viewModelFactory field.
 */
package dg;

public abstract class StatisticsActivityInjector {
  public static void injectViewModel(StatisticsActivity instance, StatisticsViewModel.Factory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
