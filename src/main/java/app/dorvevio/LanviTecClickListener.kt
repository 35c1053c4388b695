/*
 * Single-method callback with the cross-promo game the user tapped.
 */
package app.dorvevio

import items.CrossPromoGame

fun interface LanviTecClickListener {
    fun onItemClick(item: CrossPromoGame)
}
