/*
 * Maps a level number to per-level item data through one shared instance: a capacity count and
 * several sets of integer ids. No lookup keeps state, so each result depends only on the level
 * passed in. For levels outside 0 to 14 the lookups give capacity 0 or an empty set, except
 * getAdjacentItems, which still gives {0}.
 */
package app.levels2;

import java.util.HashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class ItemRules {
   public static final app.levels2.ItemRules instance = new app.levels2.ItemRules();

   private ItemRules() {
   }

   /**
    * Example: level 7 returns 16, level 9 falls in the 8 to 13 group and returns 3, and a negative
    * level returns 0.
    */
   public final int getCapacity(int level) {
      switch (level) {
         case 0: return 8;
         case 1: return 7;
         case 2: case 3: case 4: case 5: case 6: return 3;
         case 7: return 16;
         case 8: case 9: case 10: case 11: case 12: case 13: return 3;
         case 14: return 2;
         default: return 0;
      }
   }

   /**
    * This and the next four cell lookups ignore the level and build a new empty HashSet on every
    * call, so a caller that adds to one result does not change what later calls return.
    */
   public final Set<Integer> getStartCells(int level) {
      return new HashSet();
   }

   public final Set<Integer> getHiddenCells(int level) {
      return new HashSet();
   }

   public final Set<Integer> getLockedCells(int level) {
      return new HashSet();
   }

   public final Set<Integer> getBonusCells(int level) {
      return new HashSet();
   }

   public final Set<Integer> getTrapCells(int level) {
      return new HashSet();
   }

   public final Set<Integer> getAdjacentItems(int level) {
      // Level 7 returns {0, 8}; every other level, unknown ones included, returns {0}.
      return (Set) (level == 7 ? SetsKt.setOf(new Integer[]{0, 8}) : SetsKt.setOf(new Integer[]{0}));
   }

   public final Set<Integer> getRewardIds(int level) {
      // Levels 3 to 6 and 8 to 13 all map to the same set {2}; levels 0, 1, 2, 7 and 14 fall to
      // the default and get a new empty set.
      switch (level) {
         case 3: case 8: case 9: return SetsKt.setOf(new Integer[]{Integer.valueOf(2)});
         case 4: case 10: return SetsKt.setOf(new Integer[]{2});
         case 5: case 11: return SetsKt.setOf(new Integer[]{2});
         case 6: case 12: return SetsKt.setOf(new Integer[]{2});
         case 13: return SetsKt.setOf(new Integer[]{2});
         default: return new HashSet();
      }
   }

   public final Set<Integer> getLinkedIds(int level) {
      // Only levels 0, 1, 2 and 7 have linked ids, and level 7 adds 10, 12 and 14 to the three ids
      // shared by levels 0 to 2.
      switch (level) {
         case 0: case 1: case 2: return SetsKt.setOf(new Integer[]{2, 4, 6});
         case 7: return SetsKt.setOf(new Integer[]{2, 4, 6, 10, 12, 14});
         default: return new HashSet();
      }
   }

   public final Set<Integer> getMatchIds(int level) {
      // Levels 3 to 6 and 8 to 14 all return {1}, while level 7 gives the eight odd numbers from 1
      // to 15.
      switch (level) {
         case 0: return SetsKt.setOf(new Integer[]{1, 3, 5, 7});
         case 1: return SetsKt.setOf(new Integer[]{1, 3, 5, 6});
         case 2: return SetsKt.setOf(new Integer[]{1, 2});
         case 3: case 4: case 5: case 6: case 8: case 9: case 10: case 11: case 12: case 13: case 14: return SetsKt.setOf(new Integer[]{1});
         case 7: return SetsKt.setOf(new Integer[]{1, 3, 5, 7, 9, 11, 13, 15});
         default: return new HashSet();
      }
   }
}
