/*
 * Holds one integer leaf; format shows "?" when handed this term itself, else the number.
 */
package generation

class NumberTerm(val value: Int) : ProblemFormatter() {
    override fun format(valueToReplace: NumberTerm): String {
        return if (this == valueToReplace) "?" else toString()
    }

    override fun toString(): String = value.toString()
}
