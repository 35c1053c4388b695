package app.weldatia

/**
 * One heart of the other games' lives row; isEnabled is false once that life is spent.
 */
data class LifeItem(val isEnabled: Boolean)
