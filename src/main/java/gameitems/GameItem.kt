package gameitems

import games.GameType2

/**
 * A home entry that is named by its remote config id.
 */
interface GameItem : GameType2 {
    val id: String
}
