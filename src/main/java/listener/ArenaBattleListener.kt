package listener

/**
 * Told once a battle's result is stored.
 */
interface ArenaBattleListener {
    fun onResultSaved()
}
