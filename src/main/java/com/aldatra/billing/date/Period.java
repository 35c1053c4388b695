/*
 * Parses period text such as "P1Y2M3W4D" into an immutable years, months and days value, folding
 * weeks into days, and prints it back without a weeks part. A leading sign negates every
 * component, and each component may also carry its own sign. create() returns the shared ZERO for
 * an all-zero result, which toString() recognizes by identity.
 */
package com.aldatra.billing.date;

import java.time.format.DateTimeParseException;
import java.util.Objects;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Period implements Serializable {
   /**
    * Flag 2 is Pattern.CASE_INSENSITIVE, so "p1y" also matches. Every component group is optional,
    * so parse() must reject a bare "P" itself.
    */
   private static final Pattern PATTERN = Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)Y)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)W)?(?:([-+]?[0-9]+)D)?", 2);

   public static final Period ZERO = new Period(0, 0, 0);
   private final int years;
   private final int months;
   private final int days;

   private Period(int years, int months, int days) {
      this.years = years;
      this.months = months;
      this.days = days;
   }

   private static Period create(int years, int months, int days) {
      // The OR is zero only when all three fields are zero.
      if ((years | months | days) == 0) {
         return ZERO;
      }
      return new Period(years, months, days);
   }

   public static Period parse(CharSequence text) {
      Objects.requireNonNull(text, "text");
      Matcher matcher = PATTERN.matcher(text);
      if (matcher.matches()) {
         // Example: "-P1Y2W" gives negate -1, years -1 and weeks -2, so days = 0 + (-2 * 7) = -14,
         // and the result prints as "P-1Y-14D".
         int negate = "-".equals(matcher.group(1)) ? -1 : 1;
         String yearStr = matcher.group(2);
         String monthStr = matcher.group(3);
         String weekStr = matcher.group(4);
         String dayStr = matcher.group(5);
         if (yearStr != null || monthStr != null || dayStr != null || weekStr != null) {
            try {
               int years = parseComponent(text, yearStr, negate);
               int months = parseComponent(text, monthStr, negate);
               int weeks = parseComponent(text, weekStr, negate);
               // Weeks are folded into days
               return create(years, months, Math.addExact(parseComponent(text, dayStr, negate), Math.multiplyExact(weeks, 7)));
            } catch (NumberFormatException ex) {
               throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0, ex);
            }
         }
      }
      throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0);
   }

   private static int parseComponent(CharSequence text, String valueStr, int negate) {
      if (valueStr == null) {
         return 0;
      }
      int value = Integer.parseInt(valueStr);
      try {
         // Overflows only when Integer.MIN_VALUE is negated, e.g. "-P-2147483648D".
         return Math.multiplyExact(value, negate);
      } catch (ArithmeticException ex) {
         throw new DateTimeParseException("Text cannot be parsed to a Period", text, 0, ex);
      }
   }

   public int getDays() {
      return days;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj instanceof Period) {
         Period other = (Period) obj;
         return (this.years == other.years) && (this.months == other.months) && (this.days == other.days);
      }
      return false;
   }

   @Override
   public int hashCode() {
      // The rotations move months and days into different bit ranges, so swapped field values
      // usually hash differently.
      return years + Integer.rotateLeft(months, 8) + Integer.rotateLeft(days, 16);
   }

   @Override
   public String toString() {
      if (this == ZERO) {
         return "P0D";
      }
      StringBuilder buf = new StringBuilder();
      buf.append('P');
      if (years != 0) {
         buf.append(years).append('Y');
      }
      if (months != 0) {
         buf.append(months).append('M');
      }
      if (days != 0) {
         buf.append(days).append('D');
      }
      return buf.toString();
   }
}
