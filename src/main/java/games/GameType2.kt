package games

/**
 * A tile of the home grid or the remote games lists: a HomeGameType or an OtherGameType.
 */
interface GameType2
