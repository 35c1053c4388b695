package app.injection2;

/**
 * Because it includes AppInjector, subclasses must implement inject for TableApplication.
 */
public abstract class BaseAppTarget implements eb.a_2.a_3, ib.b_2.b_3, kb.a_2, AppInjector {
}
