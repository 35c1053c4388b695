/*
 * Holds fixed level rules in one shared instance: round duration 15, bonus threshold 80, and set
 * checks where easy levels 0, 1, 2 and 7 are also special, as is 14.
 */
package app.levels2;

import kotlin.collections.SetsKt;

public final class BoardRules {
   public static final app.levels2.BoardRules instance = new app.levels2.BoardRules();

   private BoardRules() {
   }

   public final int getRoundDuration() {
      return 15;
   }

   public final int getBonusThreshold() {
      return 80;
   }

   public final boolean isSpecialLevel(int level) {
      return SetsKt.setOf(new Integer[]{0, 1, 2, 7, 14}).contains(level);
   }

   public final boolean isEasyLevel(int level) {
      return SetsKt.setOf(new Integer[]{0, 1, 2, 7}).contains(level);
   }
}
