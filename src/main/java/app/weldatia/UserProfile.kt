package app.weldatia

/**
 * A key that scopes stored records, e.g. best scores per 2048 board size.
 */
interface UserProfile {
    val key: String
}
