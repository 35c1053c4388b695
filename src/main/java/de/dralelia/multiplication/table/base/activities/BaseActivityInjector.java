/*
 * Injection entry point that Hilt_BaseActivity casts its generated component to.
 */
package de.dralelia.multiplication.table.base.activities;

public interface BaseActivityInjector {
  void inject(BaseActivity baseActivity);
}
