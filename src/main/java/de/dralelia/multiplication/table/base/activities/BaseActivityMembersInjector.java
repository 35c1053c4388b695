/*
 * Static helper that sets BaseActivity's ironSourceInitManager field directly, so that field must
 * be visible within this package.
 */
package de.dralelia.multiplication.table.base.activities;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;

public abstract class BaseActivityMembersInjector {
  public static void injectIronSourceInitManager(BaseActivity instance,
      IronSourceInitManager ironSourceInitManager) {
    instance.ironSourceInitManager = ironSourceInitManager;
  }
}
