/*
 * Defines the operators as parcelable singletons. Each one carries the precedence that
 * BinaryExpression uses for parentheses and prints its symbol through toString. Addition and
 * subtraction share precedence 1, and multiplication and division share 2. Equality has 0, so it
 * never wraps either side.
 */
package de.dralelia.multiplication.table.ui.other_games.core.math_game

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Operator private constructor(val value: Int) : Parcelable {

    @Parcelize
    object SUBTRACTION : Operator(1) {
        override fun toString(): String {
            return "-"
        }
    }

    @Parcelize
    object ADDITION : Operator(1) {
        override fun toString(): String {
            return "+"
        }
    }

    @Parcelize
    object MULTIPLICATION : Operator(2) {
        override fun toString(): String {
            return "\u00D7"
        }
    }

    @Parcelize
    object DIVISION : Operator(2) {
        override fun toString(): String {
            return "\u00F7"
        }
    }

    @Parcelize
    object EQUALITY : Operator(0) {
        override fun toString(): String {
            return "="
        }
    }
}
