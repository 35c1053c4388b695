package com.aldatra.courses.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Marks a course level as either freely available or locked.
 */
public enum CourseLevelAvailability {
   FREE,
   LOCKED;

   private static final EnumEntries<CourseLevelAvailability> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
