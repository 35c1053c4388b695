package app.history

object Combinatorics {

    /**
     * Prime factorization of n as (prime, exponent) pairs in ascending order: 12 gives (2, 2) and
     * (3, 1). Values below 2 have no factors.
     */
    fun factorize(n: Int): List<Pair<Int, Int>> {
        val factors = mutableListOf<Pair<Int, Int>>()
        var rest = n
        var prime = 2
        while (prime.toLong() * prime <= rest) {
            var exponent = 0
            while (rest % prime == 0) {
                rest /= prime
                exponent++
            }
            if (exponent > 0) factors.add(prime to exponent)
            prime++
        }
        if (rest > 1) factors.add(rest to 1)
        return factors
    }
}
