package app.injection2;

/**
 * Empty abstract class that only bundles the listed interfaces for subclasses to implement.
 */
public abstract class BaseAppMixin implements db.b_2, ib.a_2.a_3, ib.b_2.d, kb.a_2 {
}
