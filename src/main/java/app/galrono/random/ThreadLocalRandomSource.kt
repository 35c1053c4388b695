package app.galrono.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * An implementation of [RandomSource] that uses [java.util.concurrent.ThreadLocalRandom] as the source of random numbers.
 * 
 * This implementation is suitable for use in multithreaded environments where each thread needs its own random number generator.
 */
class ThreadLocalRandomSource : RandomSource() {
  /**
   * Generates a random integer within a given range, using the underlying source of randomness.
   *
   * @param fromInclusive The inclusive lower bound of the range for generating the random integer.
   * @param untilExclusive The exclusive upper bound of the range for generating the random integer.
   * @return A random integer within the range of [fromInclusive, untilExclusive).
   */
  override fun nextInt(fromInclusive: Int, untilExclusive: Int): Int {
    // ThreadLocalRandom throws IllegalArgumentException unless fromInclusive is less than
    // untilExclusive. For example, (3, 3) throws.
    return ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
  }

  /**
   * Generates a random long value between `fromInclusive` (inclusive) and `untilExclusive` (exclusive).
   *
   * @param fromInclusive The inclusive lower bound of the range to generate the random long value from.
   * @param untilExclusive The exclusive upper bound of the range to generate the random long value from.
   * @return A random long value within the specified range.
   */
  override fun nextLong(fromInclusive: Long, untilExclusive: Long): Long {
    // Same bound rule as nextInt: fromInclusive must be less than untilExclusive.
    return ThreadLocalRandom.current().nextLong(fromInclusive, untilExclusive)
  }

  /**
   * Obtain current **java.util.concurrent.ThreadLocalRandom** instance
   */
  override fun currentRandom(): Random {
    // The returned instance belongs to the calling thread, so use it on that thread and do not
    // share it with other threads.
    return ThreadLocalRandom.current()
  }
}
