package com.aldatra.courses.model;

import kotlin.collections.SetsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Lists the ways a locked course can be unlocked.
 */
public enum CourseUnlockMethod {
   REWARDED_VIDEO,
   SUBSCRIPTION,
   REWARDED_VIDEO_AND_SUBSCRIPTION;

   private static final EnumEntries<CourseUnlockMethod> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public final boolean unlocksWithRewardedVideo() {
      // True for REWARDED_VIDEO and REWARDED_VIDEO_AND_SUBSCRIPTION, false for SUBSCRIPTION.
      // Builds a new set on each call.
      return SetsKt.setOf(new CourseUnlockMethod[]{REWARDED_VIDEO, REWARDED_VIDEO_AND_SUBSCRIPTION}).contains(this);
   }
}
