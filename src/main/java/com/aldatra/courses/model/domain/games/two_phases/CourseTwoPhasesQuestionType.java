package com.aldatra.courses.model.domain.games.two_phases;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Lists the kinds of arithmetic question in the two-phase course game.
 */
public enum CourseTwoPhasesQuestionType {
   DIGITS_ADDITION,
   TWO_DIGIT_NUMBERS_ADDITION,
   THREE_DIGIT_NUMBERS_ADDITION,
   DIGITS_MULTIPLICATION;

   private static final EnumEntries<CourseTwoPhasesQuestionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public final boolean isThreeDigitAddition() {
      // True only for THREE_DIGIT_NUMBERS_ADDITION; the other addition types return false.
      return this == THREE_DIGIT_NUMBERS_ADDITION;
   }
}
