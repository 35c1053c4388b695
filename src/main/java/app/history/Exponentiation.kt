package app.history

object Exponentiation {

    /** base raised to a non-negative exponent by repeated squaring. */
    fun power(base: Int, exponent: Int): Int {
        var result = 1
        var factor = base
        var e = exponent
        while (e > 0) {
            if (e and 1 == 1) result *= factor
            factor *= factor
            e = e shr 1
        }
        return result
    }
}
